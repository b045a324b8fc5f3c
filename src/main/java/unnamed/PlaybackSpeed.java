package unnamed;

public final class PlaybackSpeed {
}
