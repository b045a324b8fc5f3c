package unnamed;

/**
 * Stand-in for the still image (kind 2 JPEG, 1 PNG, 0 BMP) reader (see NoStreamExtractor).
 */
public final class ImageStreamExtractor extends NoStreamExtractor {
    public final int kind;

    public ImageStreamExtractor(int kind) {
        this.kind = kind;
    }
}
