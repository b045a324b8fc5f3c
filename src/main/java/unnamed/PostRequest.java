/*
 * Builds one authenticated JSON POST once authentication has finished. apply2 adds an Accept
 * header and, when withCookie is set, a Cookie header. It serialises body through the settings'
 * JSON store, sends it through the client's session, and chains two further steps: the first is
 * given the client and URL, the second decodes the reply as responseClass. A malformed path comes
 * back as a failed result from the client's result factory, not as a thrown exception.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;

/**
 * The request step of NetworkClient.postAuthenticated: once authenticated, posts body as JSON to
 * path (with the session cookie when withCookie) and parses the reply as responseClass.
 */
public final class PostRequest implements ValueMapper {
    /**
     * All six values are captured here but read only when apply2 runs, so nothing is built or sent
     * at construction.
     */
    public final NetworkClient client;
    public final boolean withCookie;
    public final Class responseClass;
    public final String path;
    public final Object body;
    public final Class bodyClass;

    public PostRequest(NetworkClient client, boolean withCookie, Class responseClass, String path, Object body, Class bodyClass) {
        this.client = client;
        this.withCookie = withCookie;
        this.responseClass = responseClass;
        this.path = path;
        this.body = body;
        this.bodyClass = bodyClass;
    }

    @Override
    public Object apply2(Object authenticated) {
        NetworkClient client = this.client;
        HashMap headers = new HashMap();
        // Each header maps to a list of values, one per occurrence; the Accept value is the same
        // text passed below as the content type.
        headers.put("Accept", Collections.singletonList("application/json;charset=UTF-8"));
        if (withCookie) {
            // The cookie is read from the login manager when apply2 runs, not when this object was
            // constructed.
            headers.put("Cookie", Collections.singletonList(client.settings.loginManager.sessionCookie));
        }
        try {
            // buildUrl sits inside the try because a MalformedURLException from it becomes the
            // failed result in the catch.
            URL url = client.buildUrl(path, null);
            byte[] json = client.settings.getJsonStore().toBytes(body, bodyClass);
            return client.session.request(1, url, headers, "application/json;charset=UTF-8", json, false)
                    .then(new PairTask(1, 0, client, url))
                    .then(new TaskDispatcher(client, 4, responseClass));
        } catch (MalformedURLException e) {
            return client.resultFactory.failed(e);
        }
    }
}
