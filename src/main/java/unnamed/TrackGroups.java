package unnamed;

/**
 * The track groups of a media period, as a transform hands them on unchanged.
 */
public final class TrackGroups {
}
