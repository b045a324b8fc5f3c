package unnamed;

public final class RefreshTimer {
    public RefreshTimer(AppContainer app, long intervalNanos, boolean b, Refreshable2 target) {
    }
}
