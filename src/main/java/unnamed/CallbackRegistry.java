package unnamed;

import android.util.SparseArray;

/** Callbacks registered by id; registering returns what was registered. */
public final class CallbackRegistry {
    public final SparseArray callbacks = new SparseArray();

    public Object register(int id, Object callback) {
        callbacks.put(id, callback);
        return callback;
    }
}
