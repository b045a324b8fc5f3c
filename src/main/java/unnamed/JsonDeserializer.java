package unnamed;

public final class JsonDeserializer {
}
