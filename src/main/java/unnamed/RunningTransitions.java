package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The scene roots with a transition waiting for its first frame, and, per thread, each scene
 * root's running transitions.
 */
public final class RunningTransitions {
    public static final ArrayList pendingScenes = new ArrayList();
    public static final ThreadLocal running = new ThreadLocal();

    private RunningTransitions() {
    }

    /** This thread's map of scene root to the list of its running transitions. */
    public static ArrayMap getTransitions() {
        WeakReference ref = (WeakReference) running.get();
        ArrayMap map = ref != null ? (ArrayMap) ref.get() : null;
        if (map == null) {
            map = new ArrayMap(0);
            running.set(new WeakReference(map));
        }
        return map;
    }
}
