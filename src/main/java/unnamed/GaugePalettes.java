package unnamed;

/**
 * The placement of an inactive gauge's value, and small text and unit-code checks.
 */
public final class GaugePalettes {
    private GaugePalettes() {
    }

    /** The value of an inactive gauge: centred in the circle, its text at standard size. */
    public static ClassAnnotations emptyPalette() {
        return new ClassAnnotations(ShapePoint.createHalf(ScaleFunction.ofMinimum(0.6f), ScaleFunction.ofMinimum(0.3f)), ScaleFactor.STANDARD);
    }

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Whether the code carries the alternative-unit flag (its top bit). */
    public static boolean isExtendedCode(int code) {
        return (code & 0x80000000) != 0;
    }
}
