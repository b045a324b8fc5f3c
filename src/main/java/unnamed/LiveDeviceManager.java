package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * The live sessions of the connected devices and the controllers that show them, by session name.
 * The controllers are held weakly: one whose view is gone drops out at the next change.
 */
public final class LiveDeviceManager {
    public final ArrayList<DataSession> sessions = new ArrayList<>();
    public final HashMap<String, WeakReference> controllers = new HashMap<>();
    public final Handler handler;
    public final ExecutorService executor;
    public final AppSettings settings;

    public LiveDeviceManager(Handler handler, ExecutorService executor, AppSettings settings) {
        this.handler = handler;
        this.executor = executor;
        this.settings = settings;
    }

    /** Called when the controllers changed: the ones already collected are dropped. */
    public final void notifyChanged() {
        Iterator<WeakReference> iterator = controllers.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove();
            }
        }
    }
}
