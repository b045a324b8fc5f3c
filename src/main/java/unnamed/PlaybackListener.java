package unnamed;

/**
 * A view that registers with its playback fragment's listeners to follow the playback.
 */
public interface PlaybackListener {
}
