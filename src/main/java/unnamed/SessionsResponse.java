package unnamed;

/**
 * A stateless default object: the identity {@link TileSource}, the client key of the sign-in
 * APIs, the default DNS of the HTTP client and the response of the sessions list.
 */
public final class SessionsResponse implements TileSource, ItemDescriptor {
    public static final SessionsResponse DEFAULT = LogSink.DEFAULT;

    @Override
    public double transformLatitude(double latitude, double longitude) {
        return latitude;
    }

    @Override
    public double transformLongitude(double latitude, double longitude) {
        return longitude;
    }
}
