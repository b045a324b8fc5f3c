package unnamed;

import java.net.URL;

/** Makes HTTP requests whose results arrive asynchronously. */
public interface HttpRequester {
    AsyncResult request(int method, URL url, Object headers, Object body, Object contentType, boolean cached);
}
