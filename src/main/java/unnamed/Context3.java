package unnamed;

/**
 * Receives what an extractor finds: one track output per track id, the end of the track list and
 * the seek map.
 */
public interface Context3 {
    /** Returns the output for track id, of the given track type, creating it on first use. */
    OggTrackOutput openCachedSource(int id, int type);

    /** Called once every track has been opened. */
    void flushSources();

    void setListener(TimeSource seekMap);

    default OggTrackOutput track(int id, int type) {
        return openCachedSource(id, type);
    }

    default void endTracks() {
        flushSources();
    }

    default void setSeekMap(TimeSource seekMap) {
        setListener(seekMap);
    }

    default void seekMap(TimeSource seekMap) {
        setListener(seekMap);
    }
}
