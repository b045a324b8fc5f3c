/*
 * Packs one of three deferred operations into shared Object fields whose meaning depends on mode,
 * which the chosen constructor fixes. Mode 0 turns a ResponseResult into a parsed success or,
 * failing that, a fresh authenticated fetch. Mode 1 builds a JSON request, adds the session cookie
 * when asked, and chains two follow-up stages. Mode 2 replays a stored load error to a
 * MediaEventListener through accept.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NetworkRequest
implements ValueMapper,
Function2 {
    public final int mode;
    public final Object client;
    public final Object type;
    public final boolean withCookie;
    public final Object path;
    public final Object params;

    /**
     * The mode 1 and mode 0 constructors take the same values and differ only in where the boolean
     * and the Class appear.
     */
    public NetworkRequest(NetworkClient networkClient, boolean bl, Class clazz, String string, Map map) {
        this.mode = 1;
        this.client = networkClient;
        this.withCookie = bl;
        this.type = clazz;
        this.path = string;
        this.params = map;
    }

    public NetworkRequest(EventDispatcher eventDispatcher, ImageRequest imageRequest, IOErrorInfo iOErrorInfo, IOException iOException, boolean bl) {
        this.mode = 2;
        this.client = eventDispatcher;
        this.type = imageRequest;
        this.path = iOErrorInfo;
        this.params = iOException;
        this.withCookie = bl;
    }

    public NetworkRequest(NetworkClient networkClient, Class clazz, boolean bl, String string, Map map) {
        this.mode = 0;
        this.client = networkClient;
        this.type = clazz;
        this.withCookie = bl;
        this.path = string;
        this.params = map;
    }

    /**
     * Only objects made by the mode 2 constructor hold the types cast here. The dispatcher
     * supplies windowIndex and periodId alongside the stored request, error info, exception and
     * flag.
     */
    @Override
    public void accept(Object object) {
        EventDispatcher eventDispatcher = (EventDispatcher) this.client;
        ImageRequest imageRequest = (ImageRequest) this.type;
        IOErrorInfo iOErrorInfo = (IOErrorInfo) this.path;
        IOException iOException = (IOException) this.params;
        ((MediaEventListener) object).onLoadError(eventDispatcher.windowIndex, eventDispatcher.periodId, imageRequest, iOErrorInfo, iOException, this.withCookie);
    }

    @Override
    public Object apply2(Object object) {
        switch (this.mode) {
            case 0: {
                NetworkClient client = (NetworkClient) this.client;
                Class type = (Class) this.type;
                String path = (String) this.path;
                Map params = (Map) this.params;
                ResponseResult result = (ResponseResult) object;
                // Only status 200 is parsed, and a null body yields success(null). Any other
                // status, such as 404, goes straight to fetchAuthenticated with the same flag,
                // type, path and params.
                if (result.statusCode == 200) {
                    try {
                        ChannelCache resultFactory = client.resultFactory;
                        JsonStore jsonStore = client.settings.getJsonStore();
                        byte[] body = result.body;
                        return resultFactory.success(body == null ? null : JsonStore.parseValue(new TaskDispatcher(jsonStore, 16, body), type));
                    } catch (IOException iOException) {
                        // An unreadable body falls through to a fresh request.
                    }
                }
                return client.fetchAuthenticated(this.withCookie, type, path, params);
            }
            default: {
                NetworkClient client = (NetworkClient) this.client;
                Class type = (Class) this.type;
                String path = (String) this.path;
                Map params = (Map) this.params;
                // Each header maps to a single-element list. Cookie is added only when withCookie
                // is set, using the login manager's current session cookie.
                HashMap headers = new HashMap<>();
                headers.put("Accept", Collections.singletonList("application/json;charset=UTF-8"));
                headers.put("Cache-Control", Collections.singletonList("max-age=0"));
                try {
                    if (this.withCookie) {
                        headers.put("Cookie", Collections.singletonList(client.settings.loginManager.sessionCookie));
                    }
                    // buildUrl may throw MalformedURLException, which is returned as a failed
                    // result through resultFactory.fail instead of propagating.
                    URL url = client.buildUrl(path, params);
                    // The built url goes to the PairTask stage along with the client, and the
                    // final TaskDispatcher stage receives the target type.
                    return client.session.request(1, url, headers, "application/json;charset=UTF-8", null, false)
                            .then(new PairTask(1, 0, client, url))
                            .then(new TaskDispatcher(client, 4, type));
                } catch (MalformedURLException malformedURLException) {
                    return client.resultFactory.fail(malformedURLException);
                }
            }
        }
    }
}
