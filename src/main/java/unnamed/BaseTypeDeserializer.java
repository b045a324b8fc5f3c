package unnamed;

public final class BaseTypeDeserializer {
}
