package unnamed;

public final class FieldAccessor {
}
