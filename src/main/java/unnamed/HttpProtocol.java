package unnamed;

/**
 * The HTTP protocols a connection can speak, by the id that ALPN names them with.
 */
public enum HttpProtocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    public final String protocolId;

    HttpProtocol(String protocolId) {
        this.protocolId = protocolId;
    }

    @Override
    public String toString() {
        return protocolId;
    }
}
