package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Sets up ALPN on the TLS sockets of one provider and reads back the protocol it negotiated.
 */
public interface PlatformSocket {
    boolean isAlpnSupported();

    boolean isSupportedSocket(SSLSocket sslSocket);

    /** Offers the protocols, less HTTP/1.0, on the socket; hostname may be null. */
    void setAlpnProtocols(SSLSocket sslSocket, String hostname, List protocols) throws IOException;

    /** The negotiated protocol, or null when none was. */
    String selectAlpnProtocol(SSLSocket sslSocket);
}
