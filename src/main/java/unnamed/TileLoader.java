/*
 * Holds the collaborators for tile loading: a tile source, a cache, pending and observer lists, a
 * scale, and two stores built from the configuration. The owner is held through a WeakReference,
 * so this loader does not keep it reachable, and readers must handle get returning null.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TileLoader {
    public TileListener listener;
    public int index;
    public final DispatchRunnable3 handler = new DispatchRunnable3(this, 20);
    public final SubtitleDecoderFactory tileSource;
    public final TileCache tileCache;
    public final ArrayList pendingTiles;
    public final WeakReference owner;
    public final ArrayList observers;
    public final float scale;
    public final ValueHolder primaryStore;
    public final ValueHolder secondaryStore;

    public TileLoader(
            MediaLoader configuration,
            SubtitleDecoderFactory tileSource,
            TileCache tileCache,
            ArrayList pendingTiles,
            TileOwner owner,
            ArrayList observers,
            float scale
    ) {
        this.tileSource = tileSource;
        this.tileCache = tileCache;
        this.pendingTiles = pendingTiles;
        this.owner = new WeakReference<>(owner);
        this.observers = observers;
        this.scale = scale;
        // The primary store comes from the configuration's createParser. The secondary one is a
        // ValueHolder named after this class's simple name, TileLoader.
        primaryStore = configuration.createParser();
        String cacheName = TileLoader.class.getSimpleName();
        // configuration.context must be a Context, or this cast throws ClassCastException.
        Context context = (Context) configuration.context;
        secondaryStore = new ValueHolder(context, cacheName, true, true);
    }
}
