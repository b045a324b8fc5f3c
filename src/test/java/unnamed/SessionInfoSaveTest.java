/*
 * Saves a session's details with SessionInfo.save into a new folder under primary storage, then
 * opens the folder through findSession and checks that each field comes back from disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrinia.app.HandheldApplication;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A session's details saved to session.json come back when the stored session is opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class SessionInfoSaveTest {
    @Test
    public void savedDetailsAreReadBack() {
        AppContainer app = AppContainer.instance;
        File dir = new File((File) app.deviceStorage.primaryDir, "saved");
        // mkdirs returns false for a folder that already exists, so the test needs the folder to
        // be new.
        assertTrue(dir.mkdirs());
        // The folder path takes a trailing separator here, but findSession below gets the path
        // without one.
        SessionInfo info = new SessionInfo(app.getJsonStore(), dir.getAbsolutePath() + File.separator);
        info.setFileName("Morning run");
        info.setTrackName("uuid-1");
        info.sessionName = "Ann";
        info.startLocation = "sku1";
        info.endLocation = "product1";
        info.save();

        SessionInfo read = app.deviceStorage.findSession(dir.getAbsolutePath(), 0).config;
        // The flag must be set, so the fields below were read back and were not left over from the
        // saved object.
        assertTrue(read.loadedFromDisk);
        assertEquals("Morning run", read.fileName);
        assertEquals("uuid-1", read.trackName);
        assertEquals("Ann", read.sessionName);
        assertEquals("sku1", read.startLocation);
        assertEquals("product1", read.endLocation);
    }
}
