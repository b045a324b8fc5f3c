package unnamed;

/**
 * Receives what an extractor finds: one track output per track id, the end of the track list and
 * the seek map. Each step stands under two names, and each default forwards to the other one:
 * an implementation overrides one name of each pair.
 */
public interface Context3 {
    /** Returns the output for track id, of the given track type, creating it on first use. */
    default OggTrackOutput openCachedSource(int id, int type) {
        return createInput(id, type);
    }

    default OggTrackOutput createInput(int id, int type) {
        return openCachedSource(id, type);
    }

    /** Called once every track has been opened. */
    default void flushSources() {
        reset();
    }

    default void reset() {
        flushSources();
    }

    default void setListener(TimeSource seekMap) {
        release(seekMap);
    }

    default void release(TimeSource seekMap) {
        setListener(seekMap);
    }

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
