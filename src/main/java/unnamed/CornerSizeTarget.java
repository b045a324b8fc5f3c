package unnamed;

/** A corner whose size can be animated through {@link CornerSizeProperty}. */
public class CornerSizeTarget {
    public float cornerSize;

    public static float getCornerSize(CornerSizeTarget target) {
        return target.cornerSize;
    }

    public static void setCornerSize(CornerSizeTarget target, float cornerSize) {
        target.cornerSize = cornerSize;
    }
}
