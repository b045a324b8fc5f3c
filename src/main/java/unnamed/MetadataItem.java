package unnamed;

/**
 * One entry of a MediaMetadata.
 */
public interface MetadataItem {
    /** Puts what this entry tells about the media into builder; most entries tell nothing. */
    default void write(MetadataBuilder builder) {
    }
}
