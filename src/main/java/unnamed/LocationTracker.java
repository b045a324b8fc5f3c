package unnamed;

public final class LocationTracker {
    public LocationTracker(android.content.Context context, AppContainer app) {
    }
}
