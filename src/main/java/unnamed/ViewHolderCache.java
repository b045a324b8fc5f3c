/*
 * Keeps one Layer per active handle of a ChannelController, built by a subclass through
 * createHolder and indexed both in build order and by the handle's key. Registering adds this
 * cache to the owner's pendingItems and builds the layers; clearing disposes them, empties both
 * indexes and removes the cache from pendingItems. Registering appends, so reload clears first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ViewHolderCache {
    public boolean attached;
    public final ArrayList holders = new ArrayList();
    public final HashMap holdersByKey = new HashMap();
    public final ChannelController owner;

    /**
     * May return null to skip a handle.
     */
    public abstract Layer createHolder(AnalysisModel analysisContext);

    public ViewHolderCache(ChannelController channelController) {
        owner = channelController;
    }

    public final void clear() {
        Iterator<Layer> it = holders.iterator();
        while (it.hasNext()) {
            // Each layer is disposed before the collections are emptied.
            it.next().dispose();
        }

        holders.clear();
        holdersByKey.clear();
        owner.pendingItems.remove(this);
    }

    /** Drops every holder and builds them again for the owner's current handles. */
    public final void reload() {
        clear();
        register();
    }

    public final void release() {
        clear();
    }

    public final Layer getHolder(int trackIndex) {
        // Looks up by handle key: the int is boxed to Integer to match keys stored by register,
        // and null means no layer for that key.
        return (Layer) holdersByKey.get(trackIndex);
    }

    public final void register() {
        ChannelController channelController = owner;
        channelController.pendingItems.add(this);
        Iterator it = channelController.activeHandles.iterator();
        while (it.hasNext()) {
            AnalysisModel analysisContext = (AnalysisModel) it.next();
            Layer holder = createHolder(analysisContext);
            // Null holders are skipped, so holders can be shorter than activeHandles; a repeated
            // key replaces the map entry while both layers stay in the list.
            if (holder != null) {
                Integer trackIndex = analysisContext.key;
                holdersByKey.put(trackIndex, holder);
                holders.add(holder);
            }
        }
    }
}
