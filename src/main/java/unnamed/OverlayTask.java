/*
 * Runs as a finish callback that duplicates, deletes or creates an overlay on an editor presenter,
 * with the branch fixed by `kind` at construction. Duplicating saves the current overlay, switches
 * the presenter to a renamed copy, copies the old overlay's prefixed resource files under the new
 * id and repoints image displays to it. Deleting removes the overlay's resource files and its
 * store entry, then reloads. All three branches finish by calling `setPlaying(false)` and
 * `dispatch(7, 1, 0)` on the presenter's renderer.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class OverlayTask implements Finishable {
    public final int kind;
    public final OverlayEditorPresenter host;

    public OverlayTask(OverlayEditorPresenter presenter, int kind) {
        this.kind = kind;
        this.host = presenter;
    }

    /** 0 duplicates the current overlay, 1 deletes it, anything else creates a new one. */
    @Override
    public final void onFinish() {
        int kind = this.kind;
        OverlayEditorPresenter view = this.host;
        switch (kind) {
            case 0: {
                AppContainer ctx;
                // Saves the original before the presenter's overlay is replaced by the copy, so
                // its pending edits are persisted under the old id.
                view.saveOverlay();

                /**Get current overlay id. */
                DashboardLayout overlay = view.overlay;
                String currentId = overlay.name;
                /**Make a copy of it. */
                DashboardLayout copy = overlay.copy();
                view.overlay = copy;
                String newId = copy.name;
                view.overlayUuid = newId;
                ctx = view.context;

                /**Duplicate all related resources with newId. */
                FilePathResolver resolver = new FilePathResolver(ctx, currentId);
                // The old id's prefix; only its length is used below, to cut that many leading
                // characters from each file name and image path.
                String currentPrefix = (String) resolver.primary;
                String newPrefix = view.overlayUuid;

                File resDir = (File) resolver.secondary;
                // Copying is skipped when there is no resources directory or the new id is empty.
                if (resDir != null && !newPrefix.isEmpty()) {
                    File[] files = resDir != null ? resDir.listFiles(new ThemeFileFilter(resolver)) : null;
                    if (files != null) {
                        for (File f : files) {
                            String name = f.getName();
                            // For example, with prefix "abc" and file "abc_bg.png", the suffix is
                            // "_bg.png" and the target becomes the new id followed by "_bg.png" in
                            // the same directory.
                            String suffix = name.substring(currentPrefix.length());
                            String renamed = newPrefix.concat(suffix);
                            // A failed copy is swallowed per file, so the remaining files are
                            // still copied.
                            try {
                                FileOperations fileOps = (FileOperations) resolver.resoureManager;
                                File target = new File(resDir, renamed);
                                Objects.requireNonNull(fileOps);
                                FileOperations.copyFile(f, target);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }

                /**Fix paths in image displays to point to newId prefix. */
                ArrayList<LayoutItem> pages = view.overlay.getPageList();
                for (LayoutItem p : pages) {

                    for (Gauge g : (Collection<Gauge>) p.gauges.values()) {
                        Display2 img = g.findDisplay("image");
                        if (img != null) {
                            PropertyMap props = img.props;
                            String raw = props.getString("image", "");

                            String newPath = null;
                            // Paths shorter than the prefix, or exactly its length, are left
                            // unchanged. For example, with a 3-character prefix, "abc/x.png"
                            // becomes the new id plus "/x.png", while "" stays "".
                            if (raw.length() >= currentPrefix.length()) {
                                String suffix = raw.substring(currentPrefix.length());
                                if (!suffix.isEmpty()) {
                                    newPath = view.overlayUuid + suffix;
                                }
                            }

                            if (newPath != null) {
                                props.putString("image", newPath);
                            }
                        }
                    }

                }

                /**Ensure copy is writable and unique name. */
                view.overlay.settings.putBoolean("isReadOnly", false);

                PropertyMap settings = view.overlay.settings;
                String base = settings.getString("overlayName", "");
                // The formatted result replaces the copied name, so the duplicate does not keep
                // the original's display name unchanged.
                String unique = ctx.fileStorage.formatStringArg(base, 5005);
                settings.putString("overlayName", unique);

                // This second save persists the rewritten image paths and the new settings under
                // the copy's id.
                view.saveOverlay();
                view.setPlaying(false);
                ChannelController renderer = view.renderer;
                renderer.dispatch(7, 1, 0);
                return;
            }
            case 1: {
                AppContainer ctx = view.context;
                FilePathResolver resolver = new FilePathResolver(ctx, view.overlayUuid);
                OverlayStore store = ctx.gaugeClusters;
                File resourcesDir = (File) resolver.secondary;
                if (resourcesDir != null) {
                    // Deletion results are not checked, so a file that cannot be deleted stays
                    // behind silently.
                    File[] files = resourcesDir != null ? resourcesDir.listFiles(new ThemeFileFilter(resolver)) : null;
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
                /**Remove by uuid. */
                String key = view.overlayUuid;
                // Removal happens in both the list and the uuid map so they stay consistent. The
                // dirty flag is set only when an entry was found, but the store is saved in either
                // case.
                DashboardLayout found = (DashboardLayout) store.overlaysByUuid.get(key);

                if (found != null) {
                    store.overlays.remove(found);
                    store.overlaysByUuid.remove(key);
                    store.dirty = true;
                }

                store.save();

                // Reloading is needed because the presenter's current overlay has just been
                // deleted from the store.
                view.loadOverlay();
                view.setPlaying(false);
                ChannelController renderer = view.renderer;
                renderer.dispatch(7, 1, 0);
                return;
            }
            default: {
                ValueStack fs = view.context.fileStorage;
                float gridW = GaugeLayoutFactory.narrowWidth;
                DashboardLayout dl = DashboardLayout.createDefault();

                PropertyMap root = dl.settings;
                // The default display name comes from the storage's `formatInt` with 5004.
                String name = fs.formatInt(5004);
                root.putString("overlayName", name);

                // The PiP and watermark pages are built before the editable flag is applied.
                GaugeLayoutFactory.buildPipLayout(dl);
                GaugeLayoutFactory.buildWaterMarkLayout(dl);
                GaugeLayoutFactory.setReadOnlyProps(dl, false);

                // Adds a horizontal linear page, aligned bottom-center, at the number returned by
                // `getLastPageNumber`.
                int pageNo = dl.getLastPageNumber();
                LayoutItem item = new LayoutItem(pageNo, "linear", null, null);
                PropertyMap p = item.props;
                p.putString("orientation", "horizontal");
                p.putString("verticalAlign", "bottom");
                p.putString("horizontalAlign", "center");
                dl.putPage(item);
                view.overlay = dl;
                // The uuid is taken from the new layout's name, so the following save and any
                // later resource lookups use that id.
                view.overlayUuid = dl.name;
                view.saveOverlay();
                view.setPlaying(false);
                ChannelController renderer = view.renderer;
                renderer.dispatch(7, 1, 0);
                return;
            }
        }
    }
}
