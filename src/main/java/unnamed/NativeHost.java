package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

/**
 * Parameters handed to a native parser: each key holds its value as bytes (big-endian numbers,
 * UTF-8 text, a boolean as one byte). dataById, values and options are the same map.
 */
public class NativeHost {
    public final TreeMap<Integer, byte[]> dataById = new TreeMap<>();
    public final TreeMap<Integer, byte[]> values = dataById;
    public final TreeMap<Integer, byte[]> options = dataById;

    public final void put(int key, int value) {
        putInt(key, value);
    }

    public final void putInt(int key, int value) {
        dataById.put(key, ByteBuffer.allocate(4).putInt(value).array());
    }

    public final void putLong(int key, long value) {
        dataById.put(key, ByteBuffer.allocate(8).putLong(value).array());
    }

    public final void putDouble(double value, int key) {
        dataById.put(key, ByteBuffer.allocate(8).putDouble(value).array());
    }

    public final void putBoolean(int key, boolean value) {
        dataById.put(key, new byte[] {(byte) (value ? 1 : 0)});
    }

    public final void putString(String value, int key) {
        if (value != null) {
            dataById.put(key, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The int under key, or def when the key holds no 4-byte value. */
    public final int getInt(int key, int def) {
        byte[] b = dataById.get(key);
        return b != null && b.length == 4 ? ByteBuffer.wrap(b).getInt() : def;
    }

    public final int getLimit(int key, int def) {
        return getInt(key, def);
    }

    public final boolean isSet(int key) {
        return getBoolean(key);
    }

    public final boolean getBoolean(int key) {
        byte[] b = dataById.get(key);
        return b != null && b.length == 1 && b[0] != 0;
    }
}
