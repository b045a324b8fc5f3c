package unnamed;

public final class TypeDefaults {
}
