package unnamed;

public final class StuckPlaybackException {
}
