/*
 * A name-value pair that also carries a request handler.
 */
package unnamed;

public final class ServiceRequest
extends NameValuePair2 {
    public final RequestHandler callback;

    public ServiceRequest(String string, String string2, RequestHandler handler) {
        super(string, string2);
        this.callback = handler;
    }
}
