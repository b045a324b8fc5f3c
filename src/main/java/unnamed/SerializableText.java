package unnamed;

public final class SerializableText {
}
