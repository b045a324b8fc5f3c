package unnamed;

public final class ConnectionManager {
}
