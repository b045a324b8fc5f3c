package unnamed;

/** Metadata that a track's format carries (tags, images, chapters). */
public interface TrackMetadata {
}
