package unnamed;

public final class ValueTypeInfo {
}
