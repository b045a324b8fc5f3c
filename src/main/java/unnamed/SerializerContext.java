package unnamed;

public final class SerializerContext {
}
