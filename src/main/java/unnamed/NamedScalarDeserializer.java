package unnamed;

public final class NamedScalarDeserializer {
}
