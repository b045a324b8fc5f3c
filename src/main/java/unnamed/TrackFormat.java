package unnamed;

/** A track's format as codec set-up and track selection see it; {@link MediaFormat2} is the one kind. */
public abstract class TrackFormat {
}
