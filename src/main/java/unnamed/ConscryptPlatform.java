/*
 * Supplies TLS support through the Conscrypt provider when Conscrypt can be loaded. A check that
 * runs once at class load records whether Conscrypt is present and whether the platform version is
 * supported. Each instance holds its own Conscrypt provider, which it uses to create every
 * SSLContext and socket factory. Application-protocol negotiation is set and read only on sockets
 * that Conscrypt owns. The default system trust manager is wrapped with a Conscrypt hostname
 * verifier. Every failure is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

public final class ConscryptPlatform extends ProtocolConfig {
    /**
     * True only when the Conscrypt Version class loads, Conscrypt.isAvailable returns true and
     * PlatformUtil.isVersionSupported agrees.
     */
    public static final boolean conscryptAvailable;
    public final Provider provider;

    static {
        boolean result;
        try {
            // Passing initialize=false checks that the class exists without running its static
            // setup. A missing class ends up in the catch block, and the flag becomes false.
            Class.forName("org.conscrypt.Conscrypt$Version", false, PlatformUtil.class.getClassLoader());
            result = Conscrypt.isAvailable() && PlatformUtil.isVersionSupported();
        } catch (ClassNotFoundException | NoClassDefFoundError unused) {
            result = false;
        }
        conscryptAvailable = result;
    }

    public ConscryptPlatform() {
        // Each instance creates its own provider, and every SSLContext this instance makes comes
        // from it.
        Provider provider = Conscrypt.newProvider();
        this.provider = provider;
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) {
        // Sockets that Conscrypt does not own are returned untouched, with no tickets and no ALPN
        // list.
        if (Conscrypt.isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            // HTTP/1.0 is left out of the advertised application protocols
            ArrayList filtered = new ArrayList();
            for (Object protocol : protocols) {
                if ((HttpProtocol) protocol != HttpProtocol.HTTP_1_0) {
                    filtered.add(protocol);
                }
            }
            // Only protocols that pass the filter are converted. For example, a list holding
            // HTTP_1_0 and two other protocols yields a two-element array of their protocolId
            // strings, in input order.
            ArrayList names = new ArrayList(CollectionUtil.collectionSizeOrDefault(filtered));
            for (Object protocol : filtered) {
                names.add(((HttpProtocol) protocol).protocolId);
            }
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) names.toArray(new String[0]));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        // Sockets that Conscrypt does not own always report null here.
        if (Conscrypt.isConscrypt(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }

    @Override
    public final SSLContext newSslContext() throws NoSuchAlgorithmException {
        // The context comes from this instance's Conscrypt provider, not from the default provider
        // order.
        SSLContext instance = SSLContext.getInstance("TLS", this.provider);
        return instance;
    }

    @Override
    public final SSLSocketFactory newSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext newSslContext = newSslContext();
            // Null key managers mean no client certificate is offered. A null SecureRandom leaves
            // the choice of randomness to the context.
            newSslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory socketFactory = newSslContext.getSocketFactory();
            return socketFactory;
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, is rethrown as it is and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final X509TrustManager platformTrustManager() {
        try {
            String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory instance = TrustManagerFactory.getInstance(defaultAlgorithm);
            // A null KeyStore makes the factory use the system default trust store.
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            boolean singleX509 = false;
            // Only a single X509TrustManager is accepted. Zero managers, several managers or a
            // manager of another type all lead to the IllegalStateException below, which lists
            // them.
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                singleX509 = true;
            }
            if (singleX509) {
                TrustManager trustManager = trustManagers[0];
                X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                // The trust manager is returned after NoOpHostnameVerifier.INSTANCE has been set
                // as its Conscrypt hostname verifier.
                Conscrypt.setHostnameVerifier(x509TrustManager, (ConscryptHostnameVerifier) NoOpHostnameVerifier.INSTANCE);
                return x509TrustManager;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Unexpected default trust managers: ");
            String arrays = Arrays.toString(trustManagers);
            sb.append(arrays);
            throw new IllegalStateException(sb.toString().toString());
        } catch (Throwable thrown) {
            // This also catches the IllegalStateException thrown just above, which passes through
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
