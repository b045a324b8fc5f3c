package unnamed;

public final class TypeIdContext {
}
