package unnamed;

/**
 * Where a bitmap element takes its images from: the themed palette, or none for the plain
 * images.
 */
public final class BitmapSource {
    public final ThemedPalette palette;

    public BitmapSource() {
        this(null);
    }

    public BitmapSource(ThemedPalette palette) {
        this.palette = palette;
    }
}
