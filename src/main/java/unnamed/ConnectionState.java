package unnamed;

public final class ConnectionState {
}
