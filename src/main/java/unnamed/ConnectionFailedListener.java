package unnamed;

/** Told when a connection to a service fails. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
