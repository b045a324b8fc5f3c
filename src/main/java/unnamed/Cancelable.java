/*
 * Runs one HTTP request through HttpURLConnection and lets another thread stop it. execute opens a
 * connection from the client, copies the request's method and headers, reads the status and header
 * fields, and wraps the body stream in an HttpResponse. cancel sets a volatile flag and
 * disconnects whichever connection execute last stored, so a blocked call fails with an
 * IOException that execute relabels "Canceled". messageDone returns the failure it is given
 * unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One HTTP call of a client; cancel() ends it from another thread. */
public final class Cancelable implements FetchCoordinator {
    public final HttpClient client;
    public final Request request;
    public volatile boolean canceled;
    public volatile HttpURLConnection connection;

    public Cancelable(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /** Sends the request and returns the response, whose body the caller closes. */
    public final HttpResponse execute() throws IOException {
        // A cancel that lands before the call starts stops it before any connection is opened.
        if (this.canceled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection connection = this.client.open(new URL(this.request.url.toString()));
        // Stored before any network work so that cancel() on another thread can disconnect this
        // connection mid-call.
        this.connection = connection;
        try {
            connection.setRequestMethod((String) this.request.method);
            Headers headers = (Headers) this.request.headers;
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    connection.addRequestProperty(headers.name(i), headers.value(i));
                }
            }
            int code = connection.getResponseCode();
            List namesAndValues = new ArrayList();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, so skipping it keeps
                // only real header fields.
                if (field.getKey() == null) {
                    continue;
                }
                for (String value : field.getValue()) {
                    // Headers are flattened into name, value pairs, so a field with two values
                    // adds two pairs under the same name.
                    namesAndValues.add(field.getKey());
                    namesAndValues.add(value);
                }
            }
            // For codes 400 and up the body comes from the error stream; either stream may be
            // null, which leaves the response without a body.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ClosableResource body = in == null ? null
                    : new ResponseBodyImpl(connection.getContentLengthLong(), new BufferedSource(new TimedSource(in, 1, Timeout.NONE)), 0);
            return new HttpResponse(this.request, code, connection.getResponseMessage(),
                    new Headers((String[]) namesAndValues.toArray(new String[0])), body, connection);
        } catch (IOException e) {
            connection.disconnect();
            // If cancel ran, the failure is wrapped so callers see "Canceled" with the disconnect
            // error as its cause.
            throw this.canceled ? new IOException("Canceled", e) : e;
        }
    }

    public final void cancel() {
        this.canceled = true;
        // Read once into a local so that the null check and the disconnect act on the same
        // connection.
        HttpURLConnection connection = this.connection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Called as an exchange's request or response ends; hands back its failure, if any. */
    public final IOException messageDone(MuxerSession exchange, boolean responseDone, boolean requestDone, IOException e) {
        return e;
    }
}
