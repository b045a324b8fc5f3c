package unnamed;

public final class SerializerResult {
}
