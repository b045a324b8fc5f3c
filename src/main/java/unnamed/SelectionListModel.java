/*
 * Adapts four screens to one choice-list contract, picking behaviour by the discriminator fixed in
 * each constructor: 0 chooses the analysis overlay for export, 1 switches the overlay being
 * edited, 2 sets a trap's rank, 3 selects a video source. items holds the underlying values
 * (overlay UUIDs, rank numbers or source names), and positions in it are what getSelectedIndex and
 * setSelectedIndex exchange with callers. getLabels maps the same positions to display text. Any
 * mode a method does not handle falls back to the base class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SelectionListModel extends BaseChoice {

    public final PresenterBase owner;
    /**
     * Overlay UUIDs are read once at construction in modes 0 and 1; only mode 3 replaces the list
     * later, in refreshItems.
     */
    public ArrayList items;
    public final int discriminator;

    public SelectionListModel(ExportRequestFactory exportRequestFactory) {

        super();
        this.discriminator = 0;
        this.owner = exportRequestFactory;
        ArrayList overlays = exportRequestFactory.services.gaugeClusters.getAllUuids();
        this.items = overlays;
    }

    public SelectionListModel(OverlayEditorPresenter overlayEditorPresenter) {

        super();
        this.discriminator = 1;
        this.owner = overlayEditorPresenter;
        ArrayList overlays = overlayEditorPresenter.context.gaugeClusters.getAllUuids();
        this.items = overlays;
    }

    public SelectionListModel(TrackController trackController) {

        super();
        this.discriminator = 2;
        this.owner = trackController;
        // Ranks are listed in the order 0, 1, 2, 3, 5, 4, so index 4 holds rank 5 and index 5
        // holds rank 4.
        ArrayList ranks = new ArrayList();
        this.items = ranks;
        ranks.add(0);
        ranks.add(1);
        ranks.add(2);
        ranks.add(3);
        ranks.add(5);
        ranks.add(4);
    }

    public SelectionListModel(VideoSourceFragment videoSourceFragment) {

        super();
        this.discriminator = 3;
        this.owner = videoSourceFragment;
        // Starts empty; refreshItems fills it from the fragment's source names.
        this.items = new ArrayList();
    }

    @Override
    public boolean isAvailable() {

        switch (discriminator) {
            case 1: {

                PresenterBase owner = this.owner;
                OverlayEditorPresenter presenter = (OverlayEditorPresenter) owner;
                // The overlay choice is unavailable while either the gauge or the layout editor is
                // open.
                return !presenter.gaugeEditorOpen && !presenter.layoutEditorOpen;
            }
            case 3: {

                PresenterBase owner = this.owner;
                VideoSourceFragment videoSourceFragment = (VideoSourceFragment) owner;
                // A single source, or none, leaves nothing to choose.
                return videoSourceFragment.sources.size() > 1;
            }
            default:
                return super.isAvailable();
        }
    }

    @Override
    public boolean isSkippable() {

        // Video source choice cannot be skipped; other modes defer to the base class.
        switch (discriminator) {
            case 3:
                return false;
            default:
                return super.isSkippable();
        }
    }

    @Override
    public boolean refreshItems() {

        switch (discriminator) {
            case 3: {

                ArrayList items = this.items;
                PresenterBase presenterBase = this.owner;
                ArrayList sourceNames = ((VideoSourceFragment) presenterBase).sourceNames;
                boolean changed;
                // Copies the fragment's list rather than keeping it, so a later change to
                // sourceNames shows up as inequality: with items [] and names [A, B], the first
                // call copies and returns true, and an immediate second call returns false.
                if (items.equals(sourceNames)) {
                    changed = false;
                } else {
                    this.items = new ArrayList(sourceNames);
                    changed = true;
                }
                return changed;
            }
            default:
                return super.refreshItems();
        }
    }

    @Override
    public final int getSelectedIndex() {

        switch (discriminator) {
            case 0: {

                PresenterBase owner = this.owner;
                ExportRequestFactory exportRequestFactory = (ExportRequestFactory) owner;
                String activeUuid = exportRequestFactory.services.gaugeClusters.getActiveOverlay().name;
                ArrayList items = this.items;
                int index = items.indexOf(activeUuid);
                // indexOf returns -1 when the active overlay is not among the UUIDs read at
                // construction; this clamps it to 0, the first item.
                return Math.max(0, index);
            }
            case 1: {

                PresenterBase owner = this.owner;
                OverlayEditorPresenter presenter = (OverlayEditorPresenter) owner;
                String overlayUuid = presenter.overlayUuid;
                ArrayList items = this.items;
                int index = items.indexOf(overlayUuid);
                return Math.max(0, index);
            }
            case 2: {

                PresenterBase owner = this.owner;
                TrackController selectionActivity = (TrackController) owner;
                // Not clamped: a rank outside the list yields -1. Rank 5 yields index 4.
                return this.items.indexOf(selectionActivity.editorTrap.rank);
            }
            default: {

                PresenterBase owner = this.owner;
                VideoSourceFragment searchFragment = (VideoSourceFragment) owner;
                // Mode 3 returns the fragment's stored index as is.
                return searchFragment.selectedSource;
            }
        }
    }

    @Override
    public final void setSelectedIndex(int index) {

        switch (discriminator) {
            case 0: {

                // index must lie within items, or get throws.
                Object key = this.items.get(index);
                String uuid = (String) key;
                PresenterBase owner = this.owner;
                ExportRequestFactory exportRequestFactory = (ExportRequestFactory) owner;
                OverlayStore store = exportRequestFactory.services.gaugeClusters;
                String activeName = store.getActiveOverlay().name;
                // Choosing the already active overlay writes nothing; otherwise the choice is only
                // persisted as a setting, and a null entry is skipped.
                boolean unchanged = StringUtil.equal(activeName, uuid);
                if (unchanged) {
                    return;
                }
                if (uuid != null) {
                    store.settings.putString("analysisOverlayUuid", uuid);
                }
                return;
            }
            case 1: {

                OverlayEditorPresenter presenter = (OverlayEditorPresenter) this.owner;
                String overlayUuid = presenter.overlayUuid;
                ArrayList items = this.items;
                Object key = items.get(index);
                String newUuid = (String) key;
                boolean unchanged = StringUtil.equal(overlayUuid, newUuid);
                if (unchanged) {
                    return;
                }
                // Saves the current overlay before overlayUuid is overwritten, so pending edits go
                // to the overlay being left; the new one is then loaded and the view redrawn.
                presenter.saveOverlay();
                presenter.overlayUuid = (String) items.get(index);
                presenter.loadOverlay();
                presenter.renderer.dispatch(7, 1, 0);
                presenter.activity.invalidate();
                return;
            }
            case 2: {

                PresenterBase owner = this.owner;
                TrackController selectionActivity = (TrackController) owner;
                GeoBounds editorTrap = selectionActivity.editorTrap;
                // Without a trap there is nothing to rank, so the call does nothing.
                if (editorTrap == null) {
                    return;
                }
                Object key = this.items.get(index);
                Integer rank = (Integer) key;
                editorTrap.rank = rank;
                TrackMapController trackMap = selectionActivity.trackMap;
                // The redraw is skipped if any link from map to trap overlay is missing; views are
                // updated either way.
                if (trackMap != null) {
                    TrapLayer trapLayer = trackMap.trapLayer;
                    if (trapLayer != null) {
                        TrapOverlay trapOverlay = trapLayer.trapOverlay;
                        if (trapOverlay != null)
                            trapOverlay.redraw();
                    }
                }
                selectionActivity.activity.updateViews();
                return;
            }
            default: {

                PresenterBase owner = this.owner;
                VideoSourceFragment searchFragment = (VideoSourceFragment) owner;
                // Reselecting the current source is ignored; a new source resets storageGranted
                // and reloads the sources.
                if (index == searchFragment.selectedSource) {
                    return;
                }
                searchFragment.selectedSource = index;
                searchFragment.storageGranted = false;
                searchFragment.activity.refresh();
                searchFragment.loadSources();
                return;
            }
        }
    }

    @Override
    public final List getLabels() {

        // Labels follow items index by index, so position n in the result names the item at
        // position n.
        switch (discriminator) {
            case 0: {

                ArrayList items = new ArrayList();
                ArrayList items1 = this.items;
                int size = items1.size();
                int n = 0;
                for (; n < size; n++) {

                    Object itemObj = items1.get(n);
                    String itemStr = (String) itemObj;
                    PresenterBase owner = this.owner;
                    ExportRequestFactory exportRequestFactory = (ExportRequestFactory) owner;
                    OverlayStore store = exportRequestFactory.services.gaugeClusters;
                    DashboardLayout element = store.findOverlay(itemStr);
                    // A UUID with no stored overlay is shown as N/A, and N/A is also passed as the
                    // fallback for a missing name.
                    String label = element != null ? element.properties.getString("overlayName", "N/A") : "N/A";
                    items.add(label);
                }
                return items;
            }
            case 1: {

                OverlayEditorPresenter presenter = (OverlayEditorPresenter) this.owner;
                ArrayList items = new ArrayList();
                ArrayList items1 = this.items;
                int size = items1.size();
                int n = 0;
                for (; n < size; n++) {

                    Object itemObj = items1.get(n);
                    String itemStr = (String) itemObj;
                    String overlayUuid = presenter.overlayUuid;
                    // The overlay being edited takes its name from the presenter's loaded copy
                    // rather than the store, so the label reflects the in-memory properties.
                    boolean current = itemStr.equals(overlayUuid);
                    String label;
                    if (current) {
                        DashboardLayout overlay = presenter.overlay;
                        label = overlay.properties.getString("overlayName", "N/A");
                    } else {
                        OverlayStore store = presenter.context.gaugeClusters;
                        DashboardLayout element = store.findOverlay(itemStr);
                        label = element != null ? element.properties.getString("overlayName", "N/A") : "N/A";
                    }
                    items.add(label);
                }
                return items;
            }
            case 2: {

                PresenterBase owner = this.owner;
                TrackController selectionActivity = (TrackController) owner;
                ArrayList items = new ArrayList();
                ArrayList items1 = this.items;
                int size = items1.size();
                int n = 0;
                for (; n < size; n++) {

                    Object itemObj = items1.get(n);
                    Integer rank = (Integer) itemObj;
                    // Each rank is turned into text by the services' formatValue.
                    items.add(selectionActivity.services.fileStorage.formatValue(4, rank, 0));
                }
                return items;
            }
            default: {

                PresenterBase owner = this.owner;
                VideoSourceFragment searchFragment = (VideoSourceFragment) owner;
                // Returns the fragment's own list, not a copy.
                return searchFragment.sourceNames;
            }
        }
    }
}
