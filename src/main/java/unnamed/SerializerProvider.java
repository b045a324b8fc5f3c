package unnamed;

public final class SerializerProvider {
}
