/*
 * Writes a two-row VBO log into the first storage root, picks it through that root's folder picker
 * on the import screen, then selects the VBO format and starts the import. Each step that starts
 * the controller's importWorker is followed by waitForWorker, and the test checks that the stored
 * session count grew by exactly one.
 */
package com.valrinia.app.ui.importing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valrinia.app.HandheldApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActionItem2;
import unnamed.AnnotationMapBuilder;
import unnamed.AppContainer;
import unnamed.CoStateBundle;
import unnamed.FileMediaItem;
import unnamed.FirstSlot;
import unnamed.ImportController;
import unnamed.LogFormat;
import unnamed.MediaFolderPicker;

/** A VBO log picked from a storage root on the import screen becomes a stored session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class ImportScreenTest {
    @Test
    public void pickedVboLogIsImportedAsSession() throws Exception {
        AppContainer app = AppContainer.instance;
        File root = AnnotationMapBuilder.createStorageDirectories(app.appContext).getFolder(0);
        root.mkdirs();
        File log = new File(root, "a.vbo");
        try (FileOutputStream out = new FileOutputStream(log)) {
            // Two data rows 0.1 s apart that differ only in time and latitude, written with CRLF
            // line ends.
            out.write(("File created on 16/12/2026 at 10:00:00\r\n\r\n[column names]\r\nsats time lat long velocity heading height\r\n\r\n[data]\r\n"
                    + "008 100000.00 +03000.00 +00060.00 036.0 090.0 010.0\r\n"
                    + "008 100000.10 +03000.06 +00060.00 036.0 090.0 010.0\r\n").getBytes(StandardCharsets.US_ASCII));
        }
        // Counted before the screen opens, so the final check holds whatever sessions already
        // exist.
        int stored = ((List) app.deviceStorage.query(false).result).size();
        ImportActivity activity = Robolectric.buildActivity(ImportActivity.class).setup().get();
        ImportController controller = (ImportController) activity.fragment;
        MediaFolderPicker picker = null;
        for (Object item : controller.items) {
            Object callback = ((FirstSlot) item).callback;
            // Both paths go through FileMediaItem so they compare in the same form; if several
            // items match, the last one wins.
            if (callback instanceof MediaFolderPicker && ((MediaFolderPicker) callback).folder.getPath().equals(new FileMediaItem(root).getPath())) {
                picker = (MediaFolderPicker) callback;
            }
        }
        assertNotNull(picker);
        picker.launch();
        // Hands the picker's result back by hand: request code 13, with the log's path under
        // selectedFile.
        CoStateBundle result = app.createSaveState();
        result.putString("selectedFile", new FileMediaItem(log).getPath());
        controller.onActivityResult(result, 13);
        waitForWorker(controller);
        assertTrue(controller.hasInputFiles());

        controller.selector.selected = LogFormat.Vbo;
        controller.selector.commit();
        new ActionItem2(controller, 19).onClick(null);
        waitForWorker(controller);

        assertEquals(stored + 1, ((List) app.deviceStorage.query(false).result).size());
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 s) until importWorker is null, idling the main
     * looper each turn so callbacks posted there can run; a timeout returns quietly and leaves the
     * following asserts to fail.
     */
    private static void waitForWorker(ImportController controller) throws InterruptedException {
        for (int i = 0; i < 500 && controller.importWorker != null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
