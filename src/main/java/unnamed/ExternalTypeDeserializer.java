package unnamed;

public final class ExternalTypeDeserializer {
}
