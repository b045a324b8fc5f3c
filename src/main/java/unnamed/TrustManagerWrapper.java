/*
 * Checks a server certificate chain for a host through Android's X509TrustManagerExtensions and
 * returns the chain that the extensions produce. A CertificateException is turned into an
 * SSLPeerUnverifiedException. Equality and the hash code both use the identity of the wrapped
 * trust manager, so two wrappers match only when they share one instance.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper extends TrustCheckBase
{
    public final X509TrustManager trustManager;

    public final X509TrustManagerExtensions extensions;

    public TrustManagerWrapper(
        X509TrustManager trustManager, X509TrustManagerExtensions extensions)
    {
        super(0);
        this.trustManager = trustManager;
        this.extensions = extensions;
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof TrustManagerWrapper))
        {
            return false;
        }
        else
        {
            TrustManagerWrapper other = (TrustManagerWrapper)o;
            return other.trustManager == this.trustManager;
        }
    }

    @Override
    public List checkTrusted(String host, List chain)
    {
        X509Certificate[] chainArray = (X509Certificate[]) chain.toArray(new X509Certificate[0]);

        try
        {
            // Uses the RSA auth type for every host. On success, the returned list replaces the
            // input chain.
            var trusted = extensions.checkServerTrusted(chainArray, "RSA", host);
            chain = trusted;
        } catch(CertificateException ex)
        {
            Throwable unverified = new SSLPeerUnverifiedException(ex.getMessage());
            unverified.initCause(ex);

            // The checked SSLPeerUnverifiedException leaves through sneakyThrow even though
            // checkTrusted declares no exception. The original exception is kept as its cause.
            throw sneakyThrow(unverified);
        }
        return chain;
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals, which compares the trust manager by reference.
        return System.identityHashCode(trustManager);
    }

    // Throws the checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
