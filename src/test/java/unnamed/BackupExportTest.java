/*
 * Saves a session named Morning run into the folder kept, presses the backup screen's start button
 * and opens the export queue from the intent that fires. It starts the export, waits for it to end
 * and checks the last queued item: a BackupRcz export with status Ok, written to a file ending in
 * _kept.rcz, whose zip holds session.json.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.R;
import com.valrinia.app.ui.export.BackupActivity;
import com.valrinia.app.ui.export.ExportQueueActivity;
import java.io.File;
import java.util.zip.ZipFile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backup screen's button queues a backup of each stored session, which the export queue writes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class BackupExportTest {
    @Test
    public void backupOfAStoredSessionIsWrittenAsArchive() throws Exception {
        AppContainer app = AppContainer.instance;
        File dir = new File((File) app.deviceStorage.primaryDir, "kept");
        assertTrue(dir.mkdirs());
        SessionInfo info = new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator);
        info.setFileName("Morning run");
        info.save();

        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.export_config_start).performClick();
        ExportQueueActivity queue = Robolectric.buildActivity(ExportQueueActivity.class,
                shadowOf(backup).getNextStartedActivity()).setup().get();
        Exporter exporter = (Exporter) queue.fragment;
        // startExport runs on its own thread, which is joined before polling begins.
        Thread start = new Thread(exporter::startExport);
        start.start();
        start.join();
        // Polls isExporting up to 500 times at 10 ms, about 5 s, and falls through to the checks
        // on timeout.
        for (int i = 0; i < 500 && exporter.isExporting(); i++) {
            Thread.sleep(10);
        }

        // The last item in the queue is taken as the backup of this session.
        TransferFile done = (TransferFile) exporter.queue.items.get(exporter.queue.items.size() - 1);
        assertEquals(SessionExportType.BackupRcz, done.getKind());
        assertEquals(ExportResult.Ok, done.status);
        assertTrue(done.getFile().getName().endsWith("_kept.rcz"));
        try (ZipFile zip = new ZipFile(done.getFile())) {
            assertNotNull(zip.getEntry("session.json"));
        }
    }
}
