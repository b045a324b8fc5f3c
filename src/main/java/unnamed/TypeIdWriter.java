package unnamed;

public final class TypeIdWriter {
}
