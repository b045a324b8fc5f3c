package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.view.View;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A small holder whose role follows its constructor: an extension loader over an
 * {@link ExtractorFactory}, a named client API, a grouped item list (21), a chunk or value node of
 * a linked list (22, 26), renderer characteristics for a context (8), a URL download, a JSON read
 * (deserializers and parser), an MP4 file with its box tree (root), a BLE characteristic (uuid,
 * characteristic) and a card's background and view (background, root).
 */
public final class CharacteristicHolder implements Delegating {
    public final int type;
    public Object next;
    public Object chunk;
    public Object value;
    public Object owner;
    public Object uuid;
    public Object characteristic;
    public Object root;
    public Object background;
    public Object scheduler;
    public Object listener;
    public Object format;
    public Object parser;
    public Object groups;
    public String name;
    public Object clientBuilder;
    public Object clientKey;
    public Context context;
    public URL url;
    public InputStream stream;
    public FileChannel channel;
    public HashMap deserializers;
    public final ArrayList items = new ArrayList();
    private ExtractorFactory factory;
    private Constructor constructor;
    private boolean loaded;

    /** Tells the player's analytics that the playlist metadata changed (event 15). */
    public static void dispatch(Dispatcher2 analytics, PlaylistMetadata metadata) {
        analytics.dispatch(analytics.getCurrentId(), 15, new EventParamInt(15));
    }

    public CharacteristicHolder(ExtractorFactory factory) {
        this.type = 0;
        this.factory = factory;
    }

    public CharacteristicHolder(String name, BufferUtil clientBuilder, SessionsResponse clientKey) {
        this.type = 1;
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public CharacteristicHolder(int type) {
        this.type = type;
    }

    public CharacteristicHolder(Object[] chunk, int type, Object next) {
        this.type = type;
        this.chunk = chunk;
        this.next = next;
    }

    public CharacteristicHolder(int type, boolean unused) {
        this.type = type;
    }

    public CharacteristicHolder(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public CharacteristicHolder(ValueHolder owner, URL url) {
        this.type = 2;
        this.owner = owner;
        this.url = url;
    }

    /** Opens an MP4 file: root is the box that spans the whole file, read through channel. */
    public CharacteristicHolder(InputStream in) throws IOException {
        this.type = 3;
        this.stream = in;
        this.channel = ((FileInputStream) in).getChannel();
        this.root = new GpmfTrack(this, 0L, channel.size());
    }

    /** A JSON read: deserializers by class, and the parser they read from. */
    public CharacteristicHolder(HashMap deserializers, Object parser) {
        this.type = 4;
        this.deserializers = deserializers;
        this.parser = parser;
    }

    /** A BLE characteristic and its UUID. */
    public CharacteristicHolder(UuidKey uuid, BluetoothGattCharacteristic characteristic) {
        this.type = 5;
        this.uuid = uuid;
        this.characteristic = characteristic;
    }

    /**
     * Builds the extension's extractor with the given arguments, or null when the extension is
     * not there. The constructor is looked up once.
     */
    public MediaExtractor2 create(Object... args) {
        Constructor c;
        synchronized (this) {
            if (!loaded) {
                loaded = true;
                try {
                    constructor = factory.loadExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
            c = constructor;
        }
        if (c == null) {
            return null;
        }
        try {
            return (MediaExtractor2) c.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public void add(Object item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
        format = null;
        if (groups instanceof java.util.Map) {
            ((java.util.Map) groups).clear();
        }
    }

    public ValueReader getDeserializer(Class cls) throws IOException {
        ValueReader reader = (ValueReader) deserializers.get(cls);
        if (reader == null) {
            throw new IOException("no deserializer for " + cls.toString());
        }
        return reader;
    }

    public void close() throws IOException {
        Object p = parser != null ? parser : stream;
        if (p instanceof Closeable) {
            ((Closeable) p).close();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        ((View) root).setPadding(left, top, right, bottom);
    }

    @Override
    public AsyncResult getDelegate() {
        return ((HttpClient) ((ValueHolder) owner).first).request(1, url, null, null, null, false);
    }
}
