package unnamed;

public final class TypeBindings {
}
