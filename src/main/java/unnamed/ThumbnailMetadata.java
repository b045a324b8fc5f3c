/*
 * Holds a thumbnail's presentation time in microseconds. Equality requires exactly the same class,
 * not a subclass, and the same time. The hash is 527 (31 × 17) plus AnnotatedBase's hash of the
 * time, so equal objects hash alike.
 */
package unnamed;

/** Metadata for thumbnail. */
public final class ThumbnailMetadata implements MetadataItem {
    public final long presentationTimeUs;

    public ThumbnailMetadata(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class<?> cls = obj != null ? obj.getClass() : null;
        return ThumbnailMetadata.class == cls
                && this.presentationTimeUs == ((ThumbnailMetadata) obj).presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        return AnnotatedBase.hashOf(this.presentationTimeUs) + 527;
    }

    @Override
    public final String toString() {
        return "ThumbnailMetadata: presentationTimeUs=" + this.presentationTimeUs;
    }
}
