package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

public final class NoOpHostnameVerifier implements ConscryptHostnameVerifier {

    /**
     * One shared instance; the class holds no state.
     */
    public static final NoOpHostnameVerifier INSTANCE = new NoOpHostnameVerifier();

    /** The HTTP client checks the hostname itself, so the trust manager accepts every one. */
    @Override
    public final boolean verify(java.security.cert.X509Certificate[] certs, String hostname, javax.net.ssl.SSLSession session) {
        return true;
    }

}
