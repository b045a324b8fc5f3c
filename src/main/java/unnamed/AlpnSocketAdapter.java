/*
 * Adapts the platform SSLSockets API to the PlatformSocket interface for ALPN. isAlpnSupported
 * requires both PresenterBase.isPlatformSupported and API level 29 or later; setAlpnProtocols
 * stores the filtered protocol list in the socket's SSL parameters, and selectAlpnProtocol reads
 * back the negotiated protocol.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter implements PlatformSocket {
    @Override
    public final String selectAlpnProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // getApplicationProtocol gives null before a handshake and an empty string when nothing
        // was negotiated; both become null here.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override
    public final boolean isSupportedSocket(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isAlpnSupported() {
        return PresenterBase.isPlatformSupported() && Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final void setAlpnProtocols(SSLSocket sslSocket, String str, List protocols) throws IOException {
        try {
            // Session tickets are switched on together with ALPN.
            SSLSockets.setUseSessionTickets(sslSocket, true);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            sslParameters.setApplicationProtocols((String[]) PresenterBase.filterProtocols(protocols).toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
