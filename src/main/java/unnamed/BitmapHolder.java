package unnamed;

/**
 * Holds a cached image until the cache lets it go.
 */
public final class BitmapHolder {
    public Bitmap2 image;
}
