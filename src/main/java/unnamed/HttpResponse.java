/*
 * Holds one HTTP response and its body and connection; close releases both, and cachePolicy parses
 * the headers' Cache-Control on its first call and keeps the result.
 */
package unnamed;

import java.io.Closeable;
import java.net.HttpURLConnection;

/** An HTTP response: status, headers and body; closing it closes the body and the connection. */
public final class HttpResponse implements Closeable {
    public final Request request;
    public final int code;
    public final String message;
    public final Object headers;
    public final ClosableResource body;
    public final HttpURLConnection connection;
    /**
     * Empty until the first cachePolicy call stores the parsed policy.
     */
    public Object cacheControl;

    public HttpResponse(Request request, int code, String message, Headers headers, ClosableResource body,
            HttpURLConnection connection) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.connection = connection;
    }

    public static String header(HttpResponse response, String name) {
        // The constructor only accepts a Headers, so this cast holds.
        return ((Headers) response.headers).get(name);
    }

    /** The response's Cache-Control, parsed once. */
    public final CachePolicy cachePolicy() {
        CachePolicy policy = (CachePolicy) this.cacheControl;
        // The first call parses and stores the policy; later calls return the stored one.
        if (policy == null) {
            policy = Preconditions3.parse((Headers) this.headers);
            this.cacheControl = policy;
        }
        return policy;
    }

    @Override
    public final void close() {
        // Either part may be null; the body is closed before the connection is disconnected.
        if (this.body != null) {
            this.body.close();
        }
        if (this.connection != null) {
            this.connection.disconnect();
        }
    }
}
