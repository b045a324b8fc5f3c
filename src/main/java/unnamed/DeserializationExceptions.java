package unnamed;

public final class DeserializationExceptions {
}
