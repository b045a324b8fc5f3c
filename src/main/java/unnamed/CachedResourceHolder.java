/*
 * Ties one pending request, keyed by TAG, to the app startup flow. start must run first: it reuses
 * a request the container's sessionManager already holds for TAG, or starts one with an
 * ExportCleanupTask. pause detaches the request from its owner.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public final class CachedResourceHolder extends DialogDelegate {
    public static final String TAG;
    public final AppStartupState appState;
    public PendingRequest request;
    public final RequestListener listener = new RequestListener(this);

    static {
        // Decodes the tag through a lookup table.
        byte[] encoded = {};
        int[] table = {};
        byte[] decoded = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = (byte) table[encoded[i] & 0xff];
        }
        TAG = new String(decoded, StandardCharsets.UTF_8);
    }

    public CachedResourceHolder(AppStartupState appState) {
        super(appState, TAG);
        this.appState = appState;
    }

    @Override
    public final void pause() {
        PendingRequest req = request;
        if (req != null) {
            // The request object is kept; only its owner reference is replaced by an empty weak
            // reference, so later results find no owner.
            req.ownerRef = new WeakReference<>(null);
        }
    }

    @Override
    public final void start() {
        AppStartupState state = this.appState;
        AppContainer cache = state.container;
        ExtractorOutputHolder cacheHolder = cache.sessionManager;
        RequestListener listener = this.listener;
        // A lookup for TAG with this listener comes first, so a request that is still running is
        // reused instead of started twice.
        PendingRequest found = cacheHolder.find(TAG, listener);
        request = found;
        if (found == null) {
            ExportCleanupTask cleaupBuilder = new ExportCleanupTask(cache);
            request = cache.sessionManager.start(TAG, listener, cleaupBuilder);
            return;
        }
        // A finished request advances startup once, then is removed under TAG and dropped so the
        // next start begins a new one.
        if (found.done) {
            state.advanceStep();
            cache.sessionManager.remove(TAG);
            request = null;
        }
    }
}
