package unnamed;

/**
 * Placements for gauge children, by where the child sits in its parent.
 */
public final class ShapePoint {
    private ShapePoint() {
    }

    /** Fills the parent. */
    public static MotionPair createZero() {
        return MotionPair.full();
    }

    public static MotionPair createHalf(ScaleFunction width, ScaleFunction height) {
        return MotionPair.centered(width, height);
    }

    /** Centred across the parent at its top. */
    public static MotionPair create(ScaleFunction width, ScaleFunction height) {
        return MotionPair.startAligned(width, height);
    }

    /** Centred across the parent at its bottom. */
    public static MotionPair createBottom(ScaleFunction width, ScaleFunction height) {
        return MotionPair.endAligned(width, height);
    }
}
