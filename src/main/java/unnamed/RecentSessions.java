package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The export queue as stored: its TransferFile entries, kept in export_queue.json in the JSON
 * directory.
 */
public final class RecentSessions {
    public final ArrayList items = new ArrayList();

    public void onItemsChanged() {
        save();
    }

    /** Writes the queue; nothing is written when the directory cannot be made. */
    public void save() {
        AppContainer app = AppContainer.instance;
        File dir = AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(7);
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            app.getJsonStore().writeFile(new File(dir, "export_queue.json"), this, RecentSessions.class);
        }
    }
}
