package unnamed;

/** A screen that hosts video playback, such as the overlay editor. */
public interface PlaybackHost {
}
