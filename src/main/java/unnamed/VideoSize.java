/*
 * Holds an immutable width and height with value equality, so sizes compare by content rather than
 * by identity.
 */
package unnamed;

/** The width and height of decoded video frames, in pixels. */
public final class VideoSize {
    /** No size known yet. */
    public static final VideoSize UNSET = new VideoSize(0, 0);
    /**
     * The same instance as UNSET, so both are equal and also identical.
     */
    public static final VideoSize DEFAULT = UNSET;

    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize that = (VideoSize) obj;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // For example, 1920x1080 gives 31 * (217 + 1920) + 1080 = 67327.
        return 31 * (217 + width) + height;
    }
}
