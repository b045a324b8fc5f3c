package unnamed;

public final class TypeContext {
}
