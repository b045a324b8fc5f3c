package unnamed;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLSocket;

/**
 * Hands BouncyCastle sockets to BouncyCastleAlpnSupport, when that provider is present.
 */
public final class BcAlpnHelper implements SocketAdapter {
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return ProviderFlags.supported && sslSocket instanceof BCSSLSocket;
    }

    @Override
    public final PlatformSocket buildSocket(SSLSocket sslSocket) {
        return new BouncyCastleAlpnSupport();
    }
}
