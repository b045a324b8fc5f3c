package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The recorded sessions on the device's storage. paths maps a folder id (0 the primary, 2 the
 * secondary storage) to its root folder; a session is named by its folder id and the path of its
 * directory, and its TransferManager is opened on first use and kept while it is in use.
 * changeCount and synced track the changes not yet written; current is the open session.
 */
public final class DeviceStorage {
    public final Object owner;
    public Object cache;
    public Object primaryDir;
    public Object secondaryDir;
    public Object tertiaryDir;
    public final Object paths = new HashMap<Integer, File>();
    public int changeCount;
    public boolean synced;
    public int version;
    public Object current;
    public Object currentSession;
    public Object transferManager;
    public final HashMap<String, LazySessionHolder> sessions = new HashMap<String, LazySessionHolder>();

    public DeviceStorage(AppContainer owner) {
        this.owner = owner;
    }

    /**
     * The session whose directory is path, in the folder folderId; null when the folder is not
     * known or the directory does not exist.
     */
    public final TransferManager findSession(String path, int folderId) {
        if (path == null || ((HashMap) paths).get(folderId) == null) {
            return null;
        }
        String key = folderId + ":" + path;
        LazySessionHolder holder = sessions.get(key);
        if (holder == null) {
            File dir = new File(path);
            if (!dir.isDirectory()) {
                return null;
            }
            AppContainer app = (AppContainer) owner;
            holder = new LazySessionHolder(SessionInfo.load(app.getJsonStore(), dir), folderId);
            sessions.put(key, holder);
        }
        HashMap settings = cache instanceof HashMap ? (HashMap) cache : new HashMap();
        return LazySessionHolder.getOrCreate(holder, settings, (AppContainer) owner);
    }

    public final TransferManager findFolder(String path, int folderId) {
        return findSession(path, folderId);
    }

    public final TransferManager findSessionFolder(String path, int folderId) {
        return findSession(path, folderId);
    }

    public final TransferManager openSession(String path, int folderId) {
        return findSession(path, folderId);
    }

    /** The sessions of the storage folders, for the session list. */
    public final AsyncResult load(boolean force) {
        return query(force);
    }

    /**
     * Every session in the storage folders (a directory that holds a session.json, at any depth),
     * each read anew from its file.
     */
    public final AsyncResult query(boolean force) {
        ArrayList entries = new ArrayList();
        for (Object root : ((HashMap) paths).values()) {
            if (root != null) {
                collectSessions((File) root, entries);
            }
        }
        return ((ChannelCache) cache).completed(entries);
    }

    private void collectSessions(File dir, ArrayList entries) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        if (new File(dir, "session.json").isFile()) {
            entries.add(new SessionEntry(SessionInfo.load(((AppContainer) owner).getJsonStore(), dir), 0));
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectSessions(child, entries);
            }
        }
    }
}
