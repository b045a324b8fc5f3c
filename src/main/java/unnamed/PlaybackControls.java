package unnamed;

public final class PlaybackControls {
}
