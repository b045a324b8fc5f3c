/*
 * Holds HTTP client settings and fills them with defaults: retries and both kinds of redirect on,
 * the shared default authenticator, cookie jar, DNS, hostname verifier and pinner, the default
 * connection specs and protocols, and 10000 for each of the three timeouts. After construction the
 * socket factory is the only setting with a setter, and setSocketFactory checks the new value
 * before storing it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClientBuilder {
    public int connectTimeout;
    public int readTimeout;
    public final int writeTimeout;
    public final Document pool;
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;

    public final boolean retryOnFailure;
    public final PresenterBase authenticator;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final SubtitleDecoderFactory cookieJar;
    public DiskCache cache;
    public final SessionsResponse dns;
    public PrefsEditor connectionPool;
    public SocketFactory socketFactory;
    public final SetKey certificatePinner;
    public final CertificateHostnameVerifier hostnameVerifier;
    public final PresenterBase proxyAuthenticator;
    public final List connectionSpecs;
    public final List protocols;
    public final SyncHelper sync;

    public HttpClientBuilder() {
        this.pool = new Document( 5);
        // The pool is given 5 and 5 minutes.
        this.connectionPool = new PrefsEditor(5, 5L, TimeUnit.MINUTES);
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.sync = new SyncHelper();
        this.retryOnFailure = true;
        this.authenticator = PresenterBase.DEFAULT;
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.cookieJar = SubtitleDecoderFactory.TYPE_ONE;
        this.dns = SessionsResponse.DEFAULT;
        // Proxy authentication reuses the same default instance as ordinary authentication.
        this.proxyAuthenticator = this.authenticator;
        SocketFactory socketFactory = SocketFactory.getDefault();
        // Calling getClass dereferences the value, so a null factory would fail here with a
        // NullPointerException.
        socketFactory.getClass();
        this.socketFactory = socketFactory;
        this.connectionSpecs = HttpClient.DEFAULT_CONNECTION_SPECS;
        this.protocols = HttpClient.DEFAULT_PROTOCOLS;
        this.hostnameVerifier = CertificateHostnameVerifier.DEFAULT;
        this.certificatePinner = SetKey.EMPTY;
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
        this.writeTimeout = 10000;
    }

    public final void setSocketFactory(SocketFactory socketFactory) {
        socketFactory.getClass();
        // SSL socket factories are refused; only plain factories are stored.
        if (socketFactory instanceof SSLSocketFactory) {
            Preconditions.fail("socketFactory instanceof SSLSocketFactory");
        } else {
            socketFactory.equals(this.socketFactory);
            this.socketFactory = socketFactory;
        }
    }

}
