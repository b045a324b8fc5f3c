package unnamed;

/**
 * The duration and picture size read from a video's metadata; Integer.MAX_VALUE where unknown.
 */
public final class MediaDimensions {
    public int duration;
    public int width;
    public int height;
}
