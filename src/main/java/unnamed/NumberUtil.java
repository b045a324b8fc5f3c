package unnamed;

/** Number checks and conversions for stored values. */
public final class NumberUtil {
    public static boolean areValid(double a, double b) {
        return !Double.isNaN(a) && !Double.isNaN(b) && !Double.isInfinite(a) && !Double.isInfinite(b);
    }

    /** Units to stored thousandths; NaN (no value) gives Long.MAX_VALUE. */
    public static long normalize(double value) {
        return Double.isNaN(value) ? Long.MAX_VALUE : Math.round(value * 1000.0);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static int toInt(double value) {
        return round(value);
    }
}
