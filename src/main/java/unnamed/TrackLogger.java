package unnamed;

/** The log a TrackSession writes its track to. A TrackSession only holds it. */
public final class TrackLogger {
}
