package unnamed;

public final class SerializableWrapper {
}
