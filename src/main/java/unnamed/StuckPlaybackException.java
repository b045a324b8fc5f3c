package unnamed;

/** Playback that stayed in one place longer than the timeout. */
public final class StuckPlaybackException extends IllegalStateException {
    public final int stuckType;
    public final int timeoutMs;

    public StuckPlaybackException(int stuckType, int timeoutMs) {
        super("Player stuck playing without ending (type " + stuckType + ", " + timeoutMs + " ms)");
        this.stuckType = stuckType;
        this.timeoutMs = timeoutMs;
    }
}
