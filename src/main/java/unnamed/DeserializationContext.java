package unnamed;

public final class DeserializationContext {
}
