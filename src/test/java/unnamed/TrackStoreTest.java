/*
 * Covers TrackStorage: local ids given on store, saving to track_storage.json, reloading at start,
 * and how a session's track controller finds its track by name or id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrinia.app.HandheldApplication;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hub's track store, and a session finding its track in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class TrackStoreTest {
    private static Track2 track(long id, String name) {
        Track2 track = new Track2();
        track.id = id;
        track.name = name;
        return track;
    }

    @Test
    public void storedTracksGetLocalIdsAndAreSavedWithTheirTrapsAndLock() throws Exception {
        TrackStorage storage = AppContainer.instance.getTrackStorage();
        // Long.MAX_VALUE marks a track that has no id yet; store gives local ids -1, -2 in order,
        // while addTrack keeps id 42.
        Track2 kart = track(Long.MAX_VALUE, "Kart");
        GeoBounds start = new GeoBounds();
        start.centerLat = 50.5;
        start.centerLng = 7.25;
        start.rank = 1;
        kart.addTrap(start);
        storage.store(kart);
        storage.store(track(Long.MAX_VALUE, "Ring"));
        storage.addTrack(track(42, "Library"));
        String uuid = kart.localUuid;
        kart.locked = true;
        // Storing the same track again keeps its id and uuid and adds no entry, so three tracks
        // are indexed, not four.
        storage.store(kart);

        assertEquals(-1, kart.id);
        assertEquals(uuid, kart.localUuid);
        assertEquals(-2, storage.tracks.get(-2).id);
        assertEquals(3, storage.tracks.idIndex.size());

        // The folder is set before save, so the file lands in a fresh temp folder.
        storage.directory = Files.createTempDirectory("tracks").toFile();
        storage.save();
        String json = new String(Files.readAllBytes(new File(storage.directory, "track_storage.json").toPath()), StandardCharsets.UTF_8);
        // The track's own centre is saved as 0, 0 with its lock flag, while the trap centre is
        // saved as ints.
        assertTrue(json, json.contains("\"name\":\"Kart\",\"centerLatitude\":0,\"centerLongitude\":0,\"isTrapsLocked\":true"));
        assertTrue(json, json.contains("\"traps\":[{\"centerLatitude\":303000000,\"centerLongitude\":43500000,"));
        assertTrue(json, json.contains("\"id\":42,\"name\":\"Library\"") && json.contains("\"id\":-2,"));
    }

    @Test
    public void sessionFindsLocalTracksByNameOrIdAndLibraryTracksById() throws Exception {
        TrackStorage storage = AppContainer.instance.getTrackStorage();
        storage.store(track(Long.MAX_VALUE, "Kart"));
        storage.addTrack(track(42, "Library"));
        SessionInfo info = new SessionInfo(AppContainer.instance.getJsonStore(), Files.createTempDirectory("s").toString());
        // The tracker reads trackName and startOffset from this info object, so changing those
        // fields below changes its answers.
        TrackController2 tracker = new TransferManager(AppContainer.instance.components, info, 0, new SessionKey()).tracker;

        info.trackName = "Kart";
        // A local track is found by name and gives its negative id.
        assertEquals(-1, tracker.resolveTrackId());
        info.trackName = "Gone";
        // An unknown name gives Long.MAX_VALUE and no current name.
        assertEquals(Long.MAX_VALUE, tracker.resolveTrackId());
        assertNull(tracker.currentTrackName());
        info.trackName = null;
        info.startOffset = -1;
        // With no name, startOffset -1 finds Kart by id and writes its name back into the info.
        assertEquals("Kart", tracker.currentTrackName());
        assertEquals("Kart", info.trackName);
        info.startOffset = 42;
        info.trackName = "Gone";
        // For a library track the id wins over the unknown name Gone.
        assertEquals("Library", tracker.currentTrackName());
    }

    @Test
    public void savedTrackWithTrapIsReadBackAtStart() throws Exception {
        AppContainer hub = AppContainer.instance;
        Track2 kart = track(Long.MAX_VALUE, "Kart");
        GeoBounds start = new GeoBounds();
        start.centerLat = 50.5;
        start.centerLng = 7.25;
        kart.addTrap(start);
        hub.getTrackStorage().store(kart);
        hub.getTrackStorage().save();
        // Clearing the flag makes initializeStorage load again, reading the saved file back.
        hub.storageReady = false;
        hub.initializeStorage();

        GeoBounds trap = hub.getTrackStorage().tracks.get(-1).traps.get(0);
        assertEquals(50.5, trap.centerLat, 1e-9);
        assertEquals(7.25, trap.centerLng, 1e-9);
    }
}
