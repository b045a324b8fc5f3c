/*
 * Drives the video storage screen. buildSourceList gathers storage sources: existing folders,
 * MediaStore folders on API 29 and above, or default directories as a fallback. loadItems lists
 * the selected source's videos into items, which the adapter reads through getCount, getValue and
 * open. The first start requests storage permission; later starts and each resume call
 * loadSources, which prefetches metadata for the sources' files and, when there is nothing to
 * prefetch, lists items at once and subscribes to storage refreshes. Every subscription lives in a
 * ListenerRelease field, is released before it is replaced, and all are released in onStop.
 */
package unnamed;

import android.os.Build;

import com.valrinia.app.R;
import com.valrinia.app.ui.videostorage.VideoStorageActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the video storage screen.
 */
public final class VideoSourceFragment
        extends PresenterBase
        implements ModelListener, Channel2 {

    // -------------------------------------------------------------------------
    // Models
    // -------------------------------------------------------------------------

    public final ArrayList<VideoItem> items;
    /**
     * Weak references to the controllers handed out by open; cleared references are pruned each
     * time open runs.
     */
    public final ArrayList<WeakReference<EditorHost>> listeners;


    /**
     * addSource appends to this list and sourceNames together, so index i of each refers to the
     * same source; the default-directory fallback adds to this list alone.
     */
    public final ArrayList<StorageFolder> sources;
    /**
     * Set on the first start, when storage permission is requested.
     */
    public boolean sourcesLoaded;
    public final ArrayList<String> sourceNames;
    /**
     * Index into sources; buildSourceList resets it to 0 when the rebuilt list is too short.
     */
    public int selectedSource;
    /**
     * Set by computeTotals: the summed size of local files, while externalBytes and fileCount
     * cover the non-local ones.
     */
    public long totalBytes;


    public long externalBytes;
    public int fileCount;

    /**
     * Part of isImportBlocked; onStop clears it when it releases importSubscription.
     */
    public boolean importPending;

    public final SelectionListModel adapterDelegate;
    public final AppContainer app;
    public final ActivityNavigator host;
    public final VideoStorageActivity activity;

    public ListenerRelease importSubscription;
    public ListenerRelease pendingLoad;
    /**
     * Set by loadSources when there are no file names to prefetch.
     */
    public boolean sourcesReady;
    public boolean storageGranted;
    public ListenerRelease sourceSubscription;
    public ListenerRelease refreshSubscription;

    public VideoSourceFragment(AppContainer app, ActivityNavigator host,
                               VideoStorageActivity activity) {
        super(12);
        this.app = app;
        this.host = host;
        this.activity = activity;

        this.items = new ArrayList<>();
        this.listeners = new ArrayList<>();

        this.sources = new ArrayList<>();
        this.sourceNames = new ArrayList<>();
        this.adapterDelegate = new SelectionListModel(this);
    }

    /**
     * Groups items by key, creating the list on the first use of a key. For example, adding ids 3,
     * 5 and 3 under "a" leaves the list [3, 5].
     */
    public static void addToGroup(HashMap map, String key, GroupedItem item) {
        List list = (List) map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        // Skip the item when one with the same id is already in the group
        for (GroupedItem existing : (List<GroupedItem>) list) {
            if (existing.id == item.id) {
                return;
            }
        }
        list.add(item);
    }

    // -------------------------------------------------------------------------
    // Observer
    // -------------------------------------------------------------------------

    @Override
    public final boolean restoreState(CoStateBundle state, CoStateBundle bundle) {
        // A null launch state makes BaseAppCompatActivity finish the activity; the saved bundle is
        // not read, and the sources are rebuilt from scratch.
        if (state == null) {
            return false;
        }
        buildSourceList();
        return true;
    }

    @Override
    public final void onRefresh() {
        // Sources are rebuilt first, so loadSources prefetches for the current list.
        buildSourceList();

        loadSources();
    }


    // -------------------------------------------------------------------------
    // Storage access
    // -------------------------------------------------------------------------

    public final void observeRefresh() {
        // Releasing first keeps only one refresh subscription live when this is called again.
        if (refreshSubscription != null) {
            refreshSubscription.release();
            refreshSubscription = null;
        }
        refreshSubscription = app.deviceStorage
                .query(false)
                .subscribe(new ScanResultHandler(this, 1));
    }

    public final void loadSources() {
        if (sourceSubscription != null) {
            sourceSubscription.release();
            sourceSubscription = null;
        }

        // File names are gathered from all sources, not only the selected one.
        ArrayList fileNames = MediaLoader.collectFileNames(sources);

        if (!fileNames.isEmpty()) {
            // The prefetch result goes to ScanResultHandler with 0, while the refresh query in
            // observeRefresh uses 1.
            sourceSubscription = app.appComponents.prefetchMetadata(fileNames, false)
                    .subscribe(new ScanResultHandler(this, 0));
        } else {
            // Nothing to prefetch: list the items right away
            sourcesReady = true;
            loadItems();
            observeRefresh();
        }
    }

    // -------------------------------------------------------------------------
    // List management
    // -------------------------------------------------------------------------

    public final void buildSourceList() {
        // Both lists are cleared so that repeated calls do not duplicate sources.
        sources.clear();
        sourceNames.clear();

        final List<StorageFolder> roots = AppContainer.instance.listStorageRoots();
        for (int i = 0, size = roots.size(); i < size; ++i) {
            final StorageFolder folder = roots.get(i);
            // Roots whose folder 0 is null or does not exist are skipped.
            if (folder.getFolder(0) == null || !folder.getFolder(0).exists()) {
                continue;
            }

            // Secondary roots get their display name appended in parentheses to the raw-videos
            // label; the primary root gets no suffix.
            final String label = folder.isSecondary()
                    ? " (" + folder.getDisplayName(AppContainer.instance, false) + ")"
                    : "";

            ((VideoSourceFragment) activity.fragment).addSource(folder,
                    activity.getString(R.string.import_file_source_raw_videos) +
                            label);
        }

        final int apiVersion = Build.VERSION.SDK_INT;

        // MediaStore sources are added only on API 29 and above.
        if (apiVersion >= 29) {
            // MediaStore folder
            final MediaStoreStorage primary =
                    new MediaStoreStorage(activity, "primaryRawVideoFolder");
            // Build.VERSION_CODES.Q is 29, so inside this branch resolveFolder is always the one
            // used.
            final String primaryFolder = apiVersion >= Build.VERSION_CODES.Q
                    ? ExportFolderLister.resolveFolder(primary.context, primary.volumeName)
                    : ExportFolderLister.defaultFolder(primary.volumeName);
            ((VideoSourceFragment) activity.fragment).addSource(primary,
                    activity.getString(R.string.import_file_source_media_store_folder,
                            primaryFolder));

            // Legacy MediaStore folder, if one is set
            if (Preconditions2.getSavedFolder(activity,
                    "legacyRawVideoFolder") != null) {
                // The legacy folder becomes a source only when a folder is saved under
                // legacyRawVideoFolder.
                final MediaStoreStorage secondary =
                        new MediaStoreStorage(activity, "legacyRawVideoFolder");
                final String secondaryFolder = apiVersion >= Build.VERSION_CODES.Q
                        ? ExportFolderLister.resolveFolder(secondary.context, secondary.volumeName)
                        : ExportFolderLister.defaultFolder(secondary.volumeName);
                ((VideoSourceFragment) activity.fragment).addSource(secondary,
                        activity.getString(R.string.import_file_source_media_store_folder,
                                secondaryFolder));
            }
        }

        // sources empty — falling back to default directories
        if (sources.isEmpty()) {
            // The fallback makes sources non-empty, which loadItems needs when it indexes the
            // list.
            sources.add(AnnotationMapBuilder.createStorageDirectories(app.appContext));
        }

        // Clamp if list shrank
        if (selectedSource >= sources.size()) {
            // For example, with selectedSource 2 and two sources left, the index becomes 0, not 1.
            selectedSource = 0;
        }
    }

    private void addSource(StorageFolder folder, String name) {
        sources.add(folder);
        sourceNames.add(name);
    }

    /**
     * Rebuilds items from the selected source in one of three ways, by folder type, then tells the
     * adapter and views. It does not recompute the totals.
     */
    public final void loadItems() {
        items.clear();

        // Relies on buildSourceList having left sources non-empty and selectedSource in range.
        final StorageFolder folder = sources.get(selectedSource);
        final List<MediaFile> fileList;

        if (folder instanceof ReadOnlyEntry) {
            fileList = new ArrayList<>();
            final CameraDevice2 source = ((ReadOnlyEntry) folder).owner;
            // A ReadOnlyEntry contributes files only when its owner's type is 6 and it has a list.
            if (source.getType() == 6 && source.getList() != null) {
                fileList.addAll(source.getList().items);
            }
        } else if (folder.getFolder(0) != null) {
            fileList = new ArrayList<>();
            final File rawSubfolder = folder.getFolder(0);
            // listFiles returns null when the folder cannot be read or is not a directory; that
            // case adds nothing.
            final File[] rawFiles = rawSubfolder.listFiles();
            if (rawFiles != null) {
                for (File f : rawFiles) {
                    if (MediaLoader.isValidMediaFile(f)) {
                        fileList.add(new FileMediaItem(f));
                    }
                }
            }
            // Also list the second folder, if any
            if (folder.getFolder(14) != null) {
                final File[] extraFiles = folder.getFolder(14).listFiles();
                if (extraFiles != null) {
                    for (File f : extraFiles) {
                        if (MediaLoader.isValidMediaFile(f)) {
                            fileList.add(new FileMediaItem(f));
                        }
                    }
                }
            }
        } else {
            // Otherwise list through the folder lister for the source path
            final ExportFolderLister lister = folder.getPath() != null
                    ? app.appComponents.getCacheEntry(folder.getPath()) : null;
            // Without a path or a custom folder, the source lists no files.
            if (lister != null && lister.hasCustomFolder()) {
                fileList = lister.listVideos(null, null);
            } else {
                fileList = new ArrayList<>();
            }
        }

        final ArrayList<VideoItem> tempItems = new ArrayList<>();

        // Ask for the raw video folder when none is set.
        if (folder.getPath() != null) {
            final MediaCodecFactory helper = app.analyticsTracker;
            // The prompt, type 4, is added only for sources with a path, on API 29 and above, and
            // goes ahead of the files.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && helper.getRawVideoFolder(0) == null) {
                tempItems.add(new VideoItem(4, null));
            }
        }

        for (MediaFile file : fileList) {
            // Each file becomes a type 0 item, in listing order.
            tempItems.add(new VideoItem(0, file));
        }

        // Show a placeholder when there is nothing to list.
        if (tempItems.isEmpty()) {
            // This keeps items from ever being empty after loadItems.
            tempItems.add(new VideoItem(1, null));
        }

        // The list is built aside and copied in once, then the adapter is notified before the
        // views are updated.
        items.addAll(tempItems);
        activity.adapter.notifyDataChanged();
        activity.updateViews();
    }

    /**
     * Removes a VideoItem by identity. If no other type 0 item remains, a
     * placeholder is put in its place.
     */
    public final void removeItem(VideoItem target) {
        // A target not in the list leaves everything unchanged, with no refresh.
        final int pos = items.indexOf(target);
        if (pos < 0) {
            return;
        }

        boolean hasOtherFiles = false;
        for (int i = 0, size = items.size(); i < size; ++i) {
            final VideoItem other = items.get(i);
            if (other != target && other.type == 0) {
                hasOtherFiles = true;
                break;
            }
        }

        // For example, removing file A from [prompt, A] gives [prompt, placeholder], while
        // removing A from [A, B] gives [B].
        if (!hasOtherFiles) {
            items.set(pos, new VideoItem(1, null));
        } else {
            items.remove(target);
        }

        // Totals are recomputed here because the removed file no longer counts.
        computeTotals();
        activity.adapter.notifyDataChanged();
        activity.updateViews();
    }

    /**
     * Placeholder and prompt items have no file and are skipped. A size that is negative or
     * Long.MAX_VALUE is left out of the sums, but a non-local file is still counted. For example,
     * local 100 plus non-local 50 and Long.MAX_VALUE give totalBytes 100, externalBytes 50 and
     * fileCount 2.
     */
    public final void computeTotals() {
        long used = 0;
        long other = 0;
        int count = 0;

        for (int i = 0, size = items.size(); i < size; ++i) {
            final VideoItem item = items.get(i);
            if (item.file == null) {
                continue;
            }

            final long fileSize = item.file.length();
            if (item.isLocal()) {
                if (fileSize >= 0L && fileSize != Long.MAX_VALUE) {
                    used += fileSize;
                }
            } else {
                if (fileSize >= 0L && fileSize != Long.MAX_VALUE) {
                    other += fileSize;
                }
                ++count;
            }
        }

        totalBytes = used;
        externalBytes = other;
        fileCount = count;
    }

    /**
     * Returns the path of the first source that has one, or null when none does.
     */
    public final String findSourcePath() {
        for (int i = 0, size = sources.size(); i < size; ++i) {
            final StorageFolder source = sources.get(i);
            if (source.getPath() != null) {
                return source.getPath();
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    public final boolean isImportBlocked() {
        // Import is blocked until sources are ready and storage is granted, while an import is
        // pending, and while analyticsTracker.attached is set, which onStart treats as a
        // permission request in progress.
        return !sourcesReady || !storageGranted || importPending || app.analyticsTracker.attached;
    }

    // -------------------------------------------------------------------------
    // List model
    // -------------------------------------------------------------------------

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getValue(int position) {
        // Reports the item's type: 0 for a file, 1 for the placeholder and 4 for the folder
        // prompt, as set in loadItems and removeItem.
        return items.get(position).type;
    }

    @Override
    public final EditorHost open(int position, VideoListViewHolder viewHolder) {
        final RingState controller =
                new RingState(this, items.get(position), viewHolder, 9);
        // Walking backwards lets remove(i) run without shifting the indexes still to be visited.
        for (int i = listeners.size() - 1; i >= 0; --i) {
            if (listeners.get(i).get() == null) {
                listeners.remove(i);
            }
        }
        listeners.add(new WeakReference<>(controller));
        return controller;
    }

    // -------------------------------------------------------------------------
    // PresenterBase lifecycle
    // -------------------------------------------------------------------------

    @Override
    public final void onStart() {
        // Registers this presenter with the tracker's owner for the span from onStart to onStop,
        // where it is removed again.
        final MediaSeekIndex controller = (MediaSeekIndex) app.analyticsTracker.owner;
        controller.addReference(this);
        // Only the first start requests permission; it does not load sources.
        if (!sourcesLoaded) {
            // First start: request storage permission.
            sourcesLoaded = true;
            app.analyticsTracker.requestPermission(host, PermissionType.LegacyAndroidWriteExternalStorage);
            activity.updateViews();
        } else if (app.analyticsTracker.attached) {
            // A permission request is in progress; only refresh the views.
            activity.updateViews();
        } else {
            loadSources();
        }
    }

    @Override
    public final void onResume() {
        // A start followed by a resume calls loadSources twice; the second call releases the
        // subscription made by the first.
        loadSources();
    }

    @Override
    public final void onStop() {
        final MediaSeekIndex controller = (MediaSeekIndex) app.analyticsTracker.owner;
        controller.removeReference(this);

        // All four subscriptions are released, but importPending is reset only when an import
        // subscription was held.
        if (pendingLoad != null) {
            pendingLoad.release();
            pendingLoad = null;
        }
        if (refreshSubscription != null) {
            refreshSubscription.release();
            refreshSubscription = null;
        }
        if (sourceSubscription != null) {
            sourceSubscription.release();
            sourceSubscription = null;
        }
        if (importSubscription != null) {
            importSubscription.release();
            importSubscription = null;
            importPending = false;
        }
    }
}
