package unnamed;

/**
 * The origin server a route leads to: its host and port. Two addresses are equal when both are.
 */
public final class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Address && ((Address) obj).host.equals(host) && ((Address) obj).port == port;
    }

    @Override
    public int hashCode() {
        return 31 * host.hashCode() + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
