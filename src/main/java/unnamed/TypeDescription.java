package unnamed;

public final class TypeDescription {
}
