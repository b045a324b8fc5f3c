package unnamed;

/**
 * Stand-in for the image container (kind 1 WebP, 0 AVIF) reader (see NoStreamExtractor).
 */
public final class ImageContainerStreamExtractor extends NoStreamExtractor {
    public final int kind;

    public ImageContainerStreamExtractor(int kind) {
        this.kind = kind;
    }
}
