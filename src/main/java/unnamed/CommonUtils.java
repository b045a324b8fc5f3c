package unnamed;

/** The ordinal of a one-based constant, under the name the overlays call it by. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static int ordinalOf(int value) {
        return PaintFactory.ordinalOf(value);
    }
}
