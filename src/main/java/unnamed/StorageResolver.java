package unnamed;

import java.io.File;
import java.util.List;

/** The storage place that an id names, among the device's storage roots; the first root when none matches. */
public final class StorageResolver {
    public final StorageFolder folder;

    public StorageResolver(StorageFolder folder) {
        this.folder = folder;
    }

    public static StorageResolver resolve(String id, List roots) {
        for (Object root : roots) {
            StorageFolder folder = (StorageFolder) root;
            if (id != null && (id.equals(folder.getPath()) || id.equals(folder.getStorageId()))) {
                return new StorageResolver(folder);
            }
        }
        return new StorageResolver(roots.isEmpty() ? null : (StorageFolder) roots.get(0));
    }

    /** The folder in the slot, or null when there is no place or it has no folder there. */
    public File directoryFor(int slot) {
        return folder == null ? null : folder.getDirectory(slot);
    }
}
