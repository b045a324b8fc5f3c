package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS setup of the platform: contexts, socket factories, trust and ALPN. This base uses the
 * JDK's default provider and offers no ALPN; ConscryptPlatform replaces it where Conscrypt is present.
 */
public class ProtocolConfig {
    /** The platform in use: Conscrypt's when available, else this base. */
    public static final ProtocolConfig instance = ConscryptPlatform.conscryptAvailable ? new ConscryptPlatform() : new ProtocolConfig();

    /** Sets up ALPN and extensions on a new socket; the base does nothing. */
    public void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) {
    }

    /** The protocol ALPN agreed on the socket; the base knows none. */
    public String getSelectedProtocol(SSLSocket sslSocket) {
        return null;
    }

    public SSLContext newSslContext() throws NoSuchAlgorithmException {
        return SSLContext.getInstance("TLS");
    }

    public SSLSocketFactory newSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = newSslContext();
            context.init(null, new TrustManager[]{trustManager}, null);
            return context.getSocketFactory();
        } catch (java.security.GeneralSecurityException e) {
            throw new AssertionError("No System TLS: " + e, e);
        }
    }

    /** The default trust manager of the platform's trust store. */
    public X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(managers));
            }
            return (X509TrustManager) managers[0];
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
