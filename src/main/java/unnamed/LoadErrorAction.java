package unnamed;

/** What a loader does after a load error: type 0 or 1 retries after retryDelayMs, 2 gives up, 3 gives up fatally. */
public final class LoadErrorAction {
    public final int type;
    public final long retryDelayMs;

    public LoadErrorAction(int type, long retryDelayMs) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
    }
}
