/*
 * Adapts Bouncy Castle JSSE sockets to the PlatformSocket ALPN contract: it reads the negotiated
 * application protocol from a BCSSLSocket and reports support from a shared ProviderFlags value.
 * Because isSupportedSocket returns false, setAlpnProtocols only null-checks the list and leaves
 * the socket parameters as they are.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnSupport implements PlatformSocket {
    public static final BcAlpnHelper helper = new BcAlpnHelper();

    @Override
    public final String selectAlpnProtocol(final SSLSocket socket) {
        // The cast assumes callers pass a BCSSLSocket; any other SSLSocket throws
        // ClassCastException here.
        String s = ((BCSSLSocket) socket).getApplicationProtocol();
        // An empty protocol string is reported as null, the same as when nothing was negotiated.
        return s == null || s.equals("") ? null : s;
    }

    @Override
    public final boolean isSupportedSocket(final SSLSocket socket) {
        // Always false, so setAlpnProtocols never changes socket parameters.
        return false;
    }

    @Override
    public final boolean isAlpnSupported() {
        boolean supported = ProviderFlags.supported;
        return ProviderFlags.supported;
    }

    @Override
    public final void setAlpnProtocols(final SSLSocket socket, final String s, final List list) {
        // Calling getClass throws NullPointerException for a null list before any socket work is
        // done.
        list.getClass();

        if (isSupportedSocket(socket)) {
            BCSSLSocket bcsslSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcsslSocket.getParameters();
            ProtocolConfig config = ProtocolConfig.instance;
            // The parameters are edited and then written back with setParameters so the protocol
            // list reaches the socket.
            parameters.setApplicationProtocols((String[]) PresenterBase.protocolNames(list).toArray(new String[0]));
            bcsslSocket.setParameters(parameters);
        }
    }
}
