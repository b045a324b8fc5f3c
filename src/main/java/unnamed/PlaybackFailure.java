package unnamed;

public final class PlaybackFailure {
}
