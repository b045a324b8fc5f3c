/*
 * performRestore keeps the nested bundle saved under the registry key, and each
 * consumeRestoredState call takes one entry out of it. performSave writes the entries nobody
 * consumed plus a fresh bundle from each provider. A provider replaces a restored entry of the
 * same key.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity's saved-state registry: each provider's bundle is saved under its key, and the
 * bundle restored under a key is handed out once.
 */
public final class StateRegistry {
    public final LinkedHashMap providers = new LinkedHashMap();
    public Bundle restoredState;

    public final void registerProvider(String key, StateProvider provider) {
        // Keys are unique; a second registration under the same key throws instead of replacing
        // the provider.
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }

    public final Bundle consumeRestoredState(String key) {
        if (restoredState == null) {
            return null;
        }
        Bundle state = restoredState.getBundle(key);
        restoredState.remove(key);
        // Dropping the emptied bundle makes later calls return null at once.
        if (restoredState.isEmpty()) {
            restoredState = null;
        }
        return state;
    }

    public final void performRestore(Bundle savedState) {
        restoredState = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
    }

    public final void performSave(Bundle outState) {
        Bundle bundle = new Bundle();
        if (restoredState != null) {
            bundle.putAll(restoredState);
        }
        for (Object entry : providers.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            bundle.putBundle((String) e.getKey(), ((StateProvider) e.getValue()).saveState());
        }
        // Nothing is written when there is neither restored nor provided state.
        if (!bundle.isEmpty()) {
            outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }
}
