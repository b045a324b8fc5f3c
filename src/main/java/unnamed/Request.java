package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's parts, by kind: 0 an HTTP request (url an HttpUrl, method, headers, body, tags, and
 * autoMetadata the parsed cache policy); 1 the builder of an EventInternal (url the transport name,
 * method the code, headers the payload, body and tags the event and uptime millis, autoMetadata
 * the metadata); codec and client settings fill the same fields as their builders choose.
 */
public final class Request {
    public final int kind;
    public Object url;
    public Object method;
    public Object headers;
    public Object body;
    public Object tags;
    public Object autoMetadata;

    public Request(int kind) {
        this.kind = kind;
    }

    public Request(Object url, String method, Object headers, Object body, Map tags) {
        this.kind = 0;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    public final void addMetadata(String name, String value) {
        if (this.autoMetadata == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        ((Map) this.autoMetadata).put(name, value);
    }

    /** Builds the event of kind 1; every part must be set. */
    public final EventInternal build() {
        String missing = "";
        if (this.url == null) {
            missing = " transportName";
        }
        if (this.headers == null) {
            missing = missing + " encodedPayload";
        }
        if (this.body == null) {
            missing = missing + " eventMillis";
        }
        if (this.tags == null) {
            missing = missing + " uptimeMillis";
        }
        if (this.autoMetadata == null) {
            missing = missing + " autoMetadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new EventInternal((String) this.url, (Integer) this.method, (EncodedPayload) this.headers,
                ((Long) this.body).longValue(), ((Long) this.tags).longValue(), (HashMap) this.autoMetadata);
    }
}
