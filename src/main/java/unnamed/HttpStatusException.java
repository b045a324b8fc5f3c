package unnamed;

import java.io.IOException;

/**
 * Thrown when a server answers with a status code other than the one expected.
 */
public final class HttpStatusException extends IOException {
    public final String url;
    public final int type;
    public final int statusCode;

    public HttpStatusException(String url, int type, int statusCode) {
        super("Response code: " + statusCode + " " + url);
        this.url = url;
        this.type = type;
        this.statusCode = statusCode;
    }
}
