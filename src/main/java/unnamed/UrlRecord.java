/*
 * Holds an id, a URL and a timestamp; the no-argument constructor leaves all three at Java
 * defaults.
 */
package unnamed;

import java.net.URL;

public final class UrlRecord {
    public int id;
    public Object url;
    public long timestamp;

    public UrlRecord(int id, URL url, long timestamp) {
        super();
        this.id = id;
        this.url = url;
        this.timestamp = timestamp;
    }

    public UrlRecord() {
    }
}
