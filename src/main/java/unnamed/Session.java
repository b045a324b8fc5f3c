package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A session as the store lists it (id, texts, driver, images and the fragments to download), with
 * the live clock a recorder reads (state 1 is running: elapsed counts; otherwise baseTime plus
 * offset, Long.MAX_VALUE for none) and the records it has written, and the pending connect request that a service client keeps
 * (manager, broker, key, the account and scopes waiting for the connection).
 */
public final class Session {
    public long id;
    public String title;
    public String name;
    public String description;
    public String devices;
    public String vehicle;
    public String sku;
    public String productId;
    public List<SessionFragment2> fragments;
    public long compressedSize;
    public DriverProfile driverProfile;
    public String mapImageUrl;
    public String generalImageUrl;
    public String primaryImageUrl;
    public String secondaryImageUrl;

    public int state;
    public long baseTime = Long.MAX_VALUE;
    public long offset;
    public long elapsed;
    public final ArrayList records = new ArrayList();

    public Object manager;
    public Object broker;
    public Object key;
    public boolean connecting;
    public Object pendingArgs;
    public Object extraScopes;
}
