package unnamed;

/** A client's pending sign-in connection, with the listener told when it fails. */
public final class ConnectionHolder {
    public final ConnectionFailedListener listener;

    public ConnectionHolder(ConnectionFailedListener listener) {
        this.listener = listener;
    }
}
