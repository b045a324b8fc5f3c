// Stand-in for AndroidX Lifecycle's LiveData (obfuscated name b): a value that is set on the main thread or posted from others.
package androidx.lifecycle;

public class b {
    /** The marker of an empty slot. */
    public static final Object k = new Object();

    /** The lock of the posted value. */
    public final Object a = new Object();
    /** The value posted and not yet set; k when none. */
    public volatile Object f = k;
    private volatile Object data = k;
    private int version = -1;

    /** Sets the value, on the main thread. */
    public void i(Object value) {
        version++;
        data = value;
    }

    public Object getValue() {
        Object value = data;
        return value != k ? value : null;
    }

    public int getVersion() {
        return version;
    }
}
