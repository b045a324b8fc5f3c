package unnamed;

public final class TypedValueReader {
}
