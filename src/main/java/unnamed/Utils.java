package unnamed;

/** Small helpers for switching on enums. */
public final class Utils {
    /** The ordinal of value, or -1 for null. */
    public static int ordinal(Enum value) {
        return value == null ? -1 : value.ordinal();
    }
}
