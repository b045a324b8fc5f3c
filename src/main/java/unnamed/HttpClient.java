/*
 * Sends HTTP requests over the platform's HttpURLConnection, either at once through send or on the
 * cache executor through request, which only wraps send. open applies the timeouts, redirect
 * setting and hostname verifier and records each connection in openConnections. send's finally
 * block disconnects it and drops it from that list, and cancelAll can disconnect whatever is still
 * listed from another thread. The list is the state these three methods share, and each of them
 * touches it only while holding its lock.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.HttpsURLConnection;

/** The app's HTTP client, over the platform's HttpURLConnection. */
public final class HttpClient {
    /**
     * Both lists are unmodifiable, so changing them throws UnsupportedOperationException.
     */
    public static final List DEFAULT_PROTOCOLS = Collections.unmodifiableList(Arrays.asList("http/1.1"));
    public static final List DEFAULT_CONNECTION_SPECS = Collections.unmodifiableList(Arrays.asList("TLS", "CLEARTEXT"));

    public final Object owner;
    public final ChannelCache cache;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean followRedirects;
    public final CertificateHostnameVerifier hostnameVerifier;
    public final PrefsEditor connectionPool;
    public DiskCache fileCache;
    public Object cachedResponse;
    public final Set failedRoutes = new HashSet();
    /**
     * Connections between open and the end of send, or until cancelAll clears them; guarded by
     * synchronizing on the list itself.
     */
    public final ArrayList openConnections = new ArrayList();

    /** Requests through request(...) run on cache and complete with a ResponseResult. */
    public HttpClient(Object owner, ChannelCache cache, int connectTimeout, int readTimeout) {
        this.owner = owner;
        this.cache = cache;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // This form always follows redirects and sets no custom hostname verifier or connection
        // pool.
        this.followRedirects = true;
        this.hostnameVerifier = null;
        this.connectionPool = null;
    }

    public HttpClient(HttpClientBuilder builder) {
        // A client built from the builder leaves owner and cache null and takes the file cache
        // from the builder.
        this.owner = null;
        this.cache = null;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.followRedirects = builder.followRedirects;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.connectionPool = builder.connectionPool;
        this.fileCache = builder.cache;
    }

    /**
     * Sends a GET (method 1) to url with the given headers, or a POST of body; contentType, when
     * given, is sent as Content-Type. The result completes with the status, the body bytes and
     * the Set-Cookie values, or with the transport error.
     */
    public final AsyncResult request(final int method, final URL url, final Map headers, final String contentType,
            final byte[] body, final boolean recorderNetwork) {
        return AsyncResult.submit(this.cache, new AsyncOperation() {
            @Override
            public void doWork() {
                // send catches every IOException and reports it inside the ResponseResult, so the
                // second argument here is always null.
                finishWith(send(method, url, headers, contentType, body), null);
            }
        });
    }

    public final ResponseResult send(int method, URL url, Map headers, String contentType, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            // GET is used only when method is 1 and there is no body; for example, method 1 with a
            // body still sends a POST.
            connection.setRequestMethod(method == 1 && body == null ? "GET" : "POST");
            if (headers != null) {
                // Keys must be Strings and values Lists of Strings, or the casts throw
                // ClassCastException, which is not caught here. Each value is added separately, so
                // a name with two values sends two header lines.
                for (Object entry : headers.entrySet()) {
                    String name = (String) ((Map.Entry) entry).getKey();
                    for (Object value : (List) ((Map.Entry) entry).getValue()) {
                        connection.addRequestProperty(name, (String) value);
                    }
                }
            }
            if (contentType != null) {
                // setRequestProperty replaces any Content-Type that came in headers.
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (body != null) {
                // Output has to be enabled before getOutputStream can be called;
                // try-with-resources closes the stream before the response is read.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // For a status of 400 or more getInputStream throws, so the error stream is read
            // instead; it may be null when there is no body, and then bytes stays null.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = null;
            if (in != null) {
                try (InputStream input = in) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    // Reads in 8 KiB chunks until read returns -1.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        all.write(buffer, 0, n);
                    }
                    bytes = all.toByteArray();
                }
            }
            // The Set-Cookie list is null when the response has no such header.
            return new ResponseResult(status, bytes, connection.getHeaderFields().get("Set-Cookie"), null);
        } catch (IOException e) {
            // A failure at any step, from opening to reading, gives status -1 with the exception
            // and no body or cookies.
            return new ResponseResult(-1, null, null, e);
        } finally {
            // connection is null only when open threw. Removing a connection that cancelAll has
            // already cleared changes nothing.
            if (connection != null) {
                connection.disconnect();
                synchronized (this.openConnections) {
                    this.openConnections.remove(connection);
                }
            }
        }
    }

    /** Opens a connection with this client's timeouts; cancelAll disconnects it. */
    public final HttpURLConnection open(URL url) throws IOException {
        // openConnection does not connect yet, so the settings below still take effect.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        connection.setInstanceFollowRedirects(this.followRedirects);
        // Only HTTPS connections take a hostname verifier.
        if (this.hostnameVerifier != null && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(this.hostnameVerifier);
        }
        // The connection is listed before it is returned, so cancelAll can reach it before it
        // connects.
        synchronized (this.openConnections) {
            this.openConnections.add(connection);
        }
        return connection;
    }

    /** Disconnects every request in flight. */
    public final void cancelAll() {
        ArrayList connections;
        synchronized (this.openConnections) {
            // Copy and clear under the lock, then disconnect outside it, so send's finally block
            // is not kept waiting for the lock while connections close.
            connections = new ArrayList(this.openConnections);
            this.openConnections.clear();
        }
        for (Object connection : connections) {
            ((HttpURLConnection) connection).disconnect();
        }
    }
}
