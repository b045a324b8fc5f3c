/*
 * Creates a new track from the track list and opens its screen, centres the map, adds a trap
 * through the route menu action, then leaves the screen. It checks the trap in storage and in the
 * JSON file written to the temp folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.track.TrackActivity;
import com.valrinia.app.ui.tracklist.TrackListActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A track made on the track list gets a trap on its own screen, and the trap is saved with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class TrackJobTest {
    @Test
    public void newTrackGetsATrapFromTheTrackScreenAndIsSaved() throws Exception {
        TrackStorage storage = AppContainer.instance.getTrackStorage();
        // Saving goes to a fresh temp folder, so the JSON read below was written by this test.
        storage.directory = Files.createTempDirectory("tracks").toFile();
        TrackListActivity list = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        new TabSwitchHandler((ListContext) list.fragment, 0).onClick(null);
        // Opens the track screen from the intent the new-track click started.
        ActivityController<TrackActivity> screen = Robolectric.buildActivity(TrackActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        TrackController controller = (TrackController) screen.get().fragment;
        // The trap is taken at this map centre, so its latitude must come back as 50.5.
        controller.trackMap.map.getViewport().setCenter(50.5, 7.25);
        new RouteMenuAction(controller, 9).onClick(null);
        // Leaving the screen and pausing it comes before reading storage and the file below.
        controller.handleBack();
        screen.pause();

        GeoBounds trap = storage.tracks.get(controller.track.id).traps.get(0);
        assertEquals(50.5, trap.centerLat, 1e-9);
        assertEquals(4, trap.rank);
        String json = new String(Files.readAllBytes(new File(storage.directory, "track_storage.json").toPath()), StandardCharsets.UTF_8);
        // Coordinates are stored as ints: 50.5 × 6,000,000 = 303000000 and 7.25 × 6,000,000 =
        // 43500000.
        assertTrue(json, json.contains("\"traps\":[{\"centerLatitude\":303000000,\"centerLongitude\":43500000,"));
    }
}
