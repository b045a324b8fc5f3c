// Stand-in for Google Sign-In's account storage: the signed-in account and its options, kept in the app's own preferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class PrefStore {
    private static PrefStore instance;

    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /** One store per process, built on the application context. */
    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context.getApplicationContext());
        }
        return instance;
    }

    /** The key of a value stored for one account id, such as "googleSignInOptions:" + id. */
    public static String keyFor(String prefix, String id) {
        return prefix + ":" + id;
    }

    /** Reads the stored values once, so later reads need not wait for the disk. */
    public void load() {
        lock.lock();
        try {
            prefs.getAll();
        } finally {
            lock.unlock();
        }
    }

    public String getString(String key) {
        lock.lock();
        try {
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
