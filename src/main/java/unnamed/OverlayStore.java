/*
 * Keeps user dashboard layouts in a list and a map keyed by each layout's name field. A second
 * name map also serves lookups and blocks additions. addOverlay replaces a stored layout that has
 * the same key and marks the store dirty. save writes the whole store to
 * gauge_cluster_storage.json, but only when it is dirty. getActiveOverlay resolves the id saved in
 * settings and falls back to the first default layout.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OverlayStore {
    public final AppContainer context;
    /** Other names of context, and the context's settings. */
    public final AppContainer owner, container;
    public final AppSettings settings;
    public List overlays;
    public Map overlaysByUuid;
    public final ArrayList defaultOverlays;
    public final HashMap overlaysByName;
    public boolean dirty;
    public File directory;
    public DashboardLayout pendingOverlay;
    public DashboardLayout activeOverlay;

    public OverlayStore(AppContainer context) {
        // All three fields refer to the same container.
        this.context = this.owner = this.container = context;
        this.settings = context != null ? context.settings : null;
        this.overlays = new ArrayList();
        this.overlaysByUuid = new HashMap();
        this.defaultOverlays = new ArrayList();
        this.overlaysByName = new HashMap();
    }

    public DashboardLayout getActiveOverlay() {
        String uuidStr = this.context.settings.getString("analysisOverlayUuid");
        DashboardLayout overlay = uuidStr != null ? this.findOverlay(uuidStr) : null;
        if (overlay == null) {
            // This requires at least one default layout, since get(0) throws on an empty list.
            overlay = (DashboardLayout) this.defaultOverlays.get(0);
        }
        return overlay;
    }

    public ArrayList getAllUuids() {
        ArrayList uuids = new ArrayList();
        Iterator overlayIterator = overlays.iterator();
        while (overlayIterator.hasNext()) {
            DashboardLayout overlay = (DashboardLayout) overlayIterator.next();
            // Each layout's name serves as its id. User layouts come first, then defaults, and
            // duplicates are kept.
            uuids.add(overlay.name);
        }
        Iterator defaultIterator = this.defaultOverlays.iterator();
        while (defaultIterator.hasNext()) {
            DashboardLayout defaultOverlay = (DashboardLayout) defaultIterator.next();
            uuids.add(defaultOverlay.name);
        }
        return uuids;
    }

    public DashboardLayout findOverlay(String nameOrUuid) {
        // The user map is checked first, so a user layout wins over an entry in overlaysByName.
        DashboardLayout overlay = (DashboardLayout) this.overlaysByUuid.get(nameOrUuid);
        if (overlay == null) {
            overlay = (DashboardLayout) this.overlaysByName.get(nameOrUuid);
        }
        return overlay;
    }

    public void addOverlay(DashboardLayout overlay) {
        String uuid = overlay.name;
        // A key already in overlaysByName is ignored without any change.
        if (!this.overlaysByName.containsKey(uuid)) {
            DashboardLayout existing = (DashboardLayout) this.overlaysByUuid.get(uuid);
            // The old instance is removed from both the list and the map, which keeps one list
            // entry per key.
            if (existing != null) {
                this.overlays.remove(existing);
                this.overlaysByUuid.remove(uuid);
                this.dirty = true;
            }
            this.overlays.add(overlay);
            this.overlaysByUuid.put(uuid, overlay);
            this.dirty = true;
        }
    }

    public void save() {
        // if dirty, create the storage directory if required
        if (this.dirty && this.directory != null && (this.directory.isDirectory() || directory.mkdirs())) {
            // The flag is cleared before writing. The store itself is serialized under the
            // OverlayStore type.
            this.dirty = false;
            this.context.getJsonStore().writeFile(
                    new File(this.directory, "gauge_cluster_storage.json"), this, OverlayStore.class);
        }
    }
}
