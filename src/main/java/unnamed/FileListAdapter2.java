/*
 * Backs a folder-browsing list for a file-picking screen. restoreState pushes the starting folder,
 * named by the "folder" argument, onto a stack of entries; the entry returned by currentEntry is
 * the folder on show. refreshEntries fills that entry's items with the folder's files, wrapped and
 * sorted, but only after every permission the folder reports through getTracks is granted.
 * getCount, getValue and open describe the rows and add one leading row when isDocumentTreeRoot
 * holds. onStart registers this object as a callback, asks for missing permissions at most once
 * per instance, and refreshes; onStop unregisters it.
 */
package unnamed;

import android.os.Build;

import com.valrinia.app.ui.files.PickFileActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FileListAdapter2 extends PresenterBase implements Channel2, Loadable {
    public final AppContainer repository;
    public final ActivityNavigator listener;
    /**
     * Stack of opened folders, with index 0 as the root pushed by restoreState. It must be
     * non-empty before isDocumentTreeRoot, onStart or any row method runs.
     */
    public final ArrayList stack;
    /** The same folder stack, under the name the picker screen reads. */
    public final ArrayList path;
    public final PickFileActivity activity;
    /**
     * Read from the "showFolders" argument and passed to listFiles as its filter flag.
     */
    public boolean showFolders;
    /**
     * Outcome of the latest permission check made in refreshEntries.
     */
    public boolean allSelectable;
    /**
     * Becomes true in onStart and is never reset, so the permission request path runs at most
     * once.
     */
    public boolean loaded;

    public FileListAdapter2(AppContainer repository, ActivityNavigator listener, PickFileActivity activity) {
        super(12);
        this.repository = repository;
        this.listener = listener;
        // Both fields name one list, so entries pushed through stack are visible through path.
        this.stack = this.path = new ArrayList();
        this.activity = activity;
    }

    public final ItemList3 currentEntry() {
        return (ItemList3) PaintFactory.elementFromEnd(1, this.stack);
    }

    @Override
    public void refresh() {
        // The entries are rebuilt before the UI update so the screen reads the new list.
        refreshEntries();
        activity.updateUi();
    }

    public final void refreshEntries() {
        ItemList3 entry = currentEntry();

        boolean valid = allEntriesAllowed(entry);
        allSelectable = valid;

        // Without all permissions, the previous items are kept rather than cleared.
        if (!valid) {
            return;
        }

        boolean filterMode = showFolders;
        ArrayList displayList = entry.items;
        // The items are cleared before the local and null checks, so a non-local folder or a null
        // listing leaves an empty list.
        displayList.clear();

        MediaFile folder = entry.source;
        if (!folder.isLocal()) {
            return;
        }

        List files = folder.listFiles(filterMode);
        if (files == null) {
            return;
        }

        ArrayList fileListRaw = (ArrayList) files;
        int count = fileListRaw.size();
        for (int i = 0; i < count; i++) {
            Object element = fileListRaw.get(i);
            MediaFile file = (MediaFile) element;
            ChannelWrapper wrapper = new ChannelWrapper(file);
            displayList.add(wrapper);
        }

        Collections.sort(displayList, new SortComparator(13));
    }

    public final boolean isDocumentTreeRoot() {
        ArrayList stackEntries = stack;
        // Only the root entry at index 0 decides this, whichever folder is current.
        Object entry = stackEntries.get(0);
        ItemList3 entry1 = (ItemList3) entry;

        if (entry1.source instanceof FileEntry) {
            MediaCodecFactory codecFactory = (MediaCodecFactory) repository.analyticsTracker;

            // Below API 29 a FileEntry root still yields false.
            if (Build.VERSION.SDK_INT >= 29) {
                Object treeRoot = codecFactory.getRawVideoFolder(0);
                if (treeRoot == null) {
                    return true;
                }
            } else {
                codecFactory.getClass();
            }
        }
        return false;
    }

    public boolean allEntriesAllowed(ItemList3 entry) {
        MediaCodecFactory codecFactory = (MediaCodecFactory) repository.analyticsTracker;
        MediaFile file = entry.source;
        Collection tracks = file.getTracks();
        Collection trackCollection = (Collection) tracks;

        codecFactory.getClass();

        // One denied permission fails the whole check; an empty collection passes.
        for (PermissionType permissionType : (Collection<PermissionType>) trackCollection) {
            boolean granted = codecFactory.isGranted(permissionType);
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        boolean isRoot = isDocumentTreeRoot();
        ItemList3 entry = currentEntry();
        int size = entry.items.size();

        // The extra row sits at position 0 and shifts every item by one; for example, 5 items give
        // a count of 6.
        int extraIndex = isRoot ? 1 : 0;
        return size + extraIndex;
    }

    @Override
    public int getValue(int position) {
        boolean isRoot = isDocumentTreeRoot();
        if (isRoot && position == 0) {
            // The extra row reports 4 and every file row reports 0.
            return 4;
        }
        return 0;
    }

    @Override
    public EditorHost open(int position, VideoListViewHolder binding) {
        boolean isRoot = isDocumentTreeRoot();
        int actualPosition = position;

        if (isRoot) {
            if (position == 0) {
                ValueHolder host = new ValueHolder(
                        repository,
                        listener,
                        false
                );
                return host;
            }
            // Maps the adapter position back to an item index: at the root, position 3 reads items
            // index 2.
            actualPosition = position - 1;
        }

        ItemList3 entry = currentEntry();
        Object item = entry.items.get(actualPosition);
        ChannelWrapper wrapper = (ChannelWrapper) item;
        TypedHolder holder = new TypedHolder(this, wrapper, binding, 28);
        return holder;
    }

    @Override
    public boolean restoreState(CoStateBundle arguments, CoStateBundle savedState) {
        FileOperations amStats = repository.storageStats;
        String folderKey = "folder";
        String folderPath = arguments.bundle.getString(folderKey);
        MediaFile fileEntry = amStats.getDocumentFile(folderPath);

        // showFolders must be set before refreshEntries, because that call reads it.
        showFolders = arguments.bundle.getBoolean("showFolders", false);

        ItemList3 entry = new ItemList3(fileEntry);
        // The stack is not cleared first; when it starts empty, the pushed entry is both root and
        // current.
        stack.add(entry);
        refreshEntries();
        return true;
    }

    @Override
    public void onStop() {
        // Removes the same object that onStart added as a callback on the owner.
        MediaSeekIndex permissionHolder = (MediaSeekIndex) repository.analyticsTracker.owner;
        permissionHolder.removeReference(this);
    }

    @Override
    public void onStart() {
        AppContainer repositoryRef = repository;
        MediaCodecFactory factory = repositoryRef.analyticsTracker;

        ((MediaSeekIndex) factory.owner).addCallback(this);
        activity.updateUi();

        ArrayList entries = stack;
        Object rootObj = entries.get(0);
        ItemList3 rootEntry = (ItemList3) rootObj;

        // loaded becomes true when the root's permissions are all granted, or when the root is a
        // FileEntry; otherwise a one-time request follows.
        boolean allValid = allEntriesAllowed(rootEntry);
        if (allValid) {
            loaded = true;
        } else {
            Object entry0 = entries.get(0);
            ItemList3 entry0Casted = (ItemList3) entry0;
            MediaFile mediaFile = entry0Casted.source;
            boolean isFileEntry = mediaFile instanceof FileEntry;
            if (isFileEntry) {
                loaded = true;
            }
        }

        if (!loaded) {
            loaded = true;
            ActivityNavigator nav = listener;
            AppContainer container = repository;
            MediaCodecFactory permissionsHost = container.analyticsTracker;

            MediaFile file = rootEntry.source;
            List tracks = file.getTracks();

            // attached is set before the request is made. While it stays true, later onStart calls
            // only update the UI and do not rebuild the entries.
            permissionsHost.attached = true;
            permissionsHost.requestPermissions(nav, tracks);

            activity.updateUi();
            return;
        }

        if (repositoryRef.analyticsTracker.attached) {
            activity.updateUi();
        } else {
            refreshEntries();
            activity.updateUi();
        }
    }
}
