package unnamed;

/**
 * A view that registers with its playback fragment's listeners (or its queue) to follow the
 * playback.
 */
public interface PlaybackListener {
}
