/*
 * Caches a TransferManager for a session key and slot behind a weak reference. The manager can be
 * reclaimed once nothing else holds it, and the next getOrCreate call then rebuilds it. Rebuilding
 * takes the container's components and camera controller and reloads the manager from the given
 * map.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class LazySessionHolder {
    public WeakReference cached = null;
    public final SessionInfo key;
    public final int slot;
    public SessionResponse response;
    public byte[] data;

    /**
     * The no-argument form leaves key null and slot 0.
     */
    public LazySessionHolder() {
        this(null, 0);
    }

    public LazySessionHolder(SessionInfo sessionInfo, int n) {
        this.key = sessionInfo;
        this.slot = n;
    }

    // Reuses the cached manager while it is still reachable, otherwise builds and caches a new one.
    public static TransferManager getOrCreate(LazySessionHolder holder, HashMap map, AppContainer appContainer) {
        Reference cached = holder.cached;
        TransferManager manager;
        if (cached != null) {
            manager = (TransferManager) cached.get();
        } else {
            manager = null;
        }
        if (manager == null) {
            MediaLoader mediaLoader = appContainer.components;
            SessionInfo sessionInfo = holder.key;
            int n = holder.slot;
            LayoutSettings layoutSettings = appContainer.cameraController;
            // update runs before sessionKey is read, so the new manager receives the key as it
            // stands after the update.
            layoutSettings.update();
            SessionKey sessionKey = layoutSettings.sessionKey;
            manager = new TransferManager(mediaLoader, sessionInfo, n, sessionKey);
            manager.reload(map);
            holder.cached = new WeakReference<>(manager);
        }
        return manager;
    }
}
