package unnamed;

/** The provider is off or location permission is missing, so no fix can be had. */
public final class LocationUnavailable extends Exception {
    public LocationUnavailable() {
        super("Location unavailable");
    }
}
