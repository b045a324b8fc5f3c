/*
 * Kind 0 builds a timestamped backup export entry for every session folder under primary storage
 * and opens the export queue with them; any other kind opens the queue with a bare state.
 */
package unnamed;

import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The buttons of the backup screen: 0 queues a complete backup of each stored session, 1 opens the export queue. */
public final class BackupAction extends ActionBase {
    public final BackupPresenter presenter;
    public final int kind;

    public BackupAction(BackupPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    public void onClick(View view) {
        if (kind == 0) {
            // Locale.US keeps the timestamp in ASCII digits whatever the device language; each
            // entry's name then adds the folder name.
            String name = "Backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            ArrayList files = new ArrayList();
            File root = (File) presenter.app.deviceStorage.primaryDir;
            // listFiles gives null when root is missing or not a directory, so the loop runs over
            // nothing and an empty queue is still opened.
            File[] dirs = root != null ? root.listFiles() : null;
            for (File dir : dirs != null ? dirs : new File[0]) {
                // Only folders holding a session.json file count as sessions.
                if (new File(dir, "session.json").isFile()) {
                    files.add(TransferFile.create(dir.getName(), false, SessionExportType.BackupRcz, name + "_" + dir.getName(), Integer.MAX_VALUE, 0L, Long.MAX_VALUE,
                            0L, 0, null, Integer.MAX_VALUE, 0, false, false, 0, 0, 0, true, 0));
                }
            }
            presenter.navigator.openExportQueue(Exporter.createQueueState(presenter.app, files));
        } else {
            presenter.navigator.openExportQueue(presenter.app.createSaveState());
        }
    }
}
