/*
 * Calls RaceSession.syncFragment with a RecordingFragment that logs each metadata, filter and
 * update call as text. This lets the order and arguments of the hand-off be compared as one list.
 * setting() builds the stored session's DeviceSetting entries, and record() builds the fragment's
 * recorded channels. One test checks the full hand-off and that a channel recorded only by the
 * fragment is added and saved. The other checks that with the key's options set, only metadata and
 * the update go out and nothing is stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrinia.app.HandheldApplication;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A session syncing its channels and filter calls into a fragment of the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class RaceSessionSyncTest {
    /** The engine's fragment: logs what the session hands it. */
    static final class RecordingFragment extends MotionRecorder {
        /**
         * Calls to addDeviceMetadata, addFilterInstruction, updateFilters and setLockedOrientation
         * leave a line here, in call order.
         */
        final List<String> log = new ArrayList<>();
        /**
         * getRecordedChannels returns this table, so whatever record() adds is what the session
         * sees as recorded.
         */
        final RaceSessionTable recorded = new RaceSessionTable();

        @Override public void addDeviceMetadata(int c, int t, int n, int i, int i2, int o) { log.add("meta " + c + " " + t + " " + n + " " + i + " " + i2 + " " + o); }
        @Override public void addFilterInstruction(int k, int c, int col, String s, int v, int f) { log.add("filter " + k + " " + c + " " + col + " " + s + " " + v + " " + f); }
        @Override public void updateFilters() { log.add("update"); }
        @Override public RaceSessionTable getRecordedChannels() { return recorded; }
        @Override public void setLockedOrientation(int i, double[] o) { log.add("lock " + i); }
        @Override public void regenerate(boolean f) { }
        @Override public boolean open(String s, byte[] b, boolean st, boolean c) { return true; }
        @Override public void setLiveComparison(MonitorListener l) { }
        @Override public double[] getOrientation(int i) { return null; }
        @Override public double[] calculateOrientation(int i, double a, double b) { return null; }
        @Override public double[] calculateGyroBias(int i) { return null; }
        @Override public double getInterpolatedFloat(int c, int i, int p, int l, double f) { return Double.NaN; }
        @Override public String getChannelFilename(int i, int a, int b) { return null; }
        @Override public BinaryRecordBuffer getChannelStatsRange(String n, int d, double s, double e, MonitorListener m) { return null; }
        @Override public boolean writeChannelToDisk(String p, int m, int r, int s, double a, double b) { return false; }
        @Override public ChannelVector getChannelValueVector(String p, String c, int m, boolean r, double s, double a, double b, int d, double t, int i, double th, int q, MonitorListener mo) { return null; }
        @Override public double getCrossCorrelationDelay(String a, String b) { return Double.NaN; }
        @Override public int registerMonitor(String s) { return 0; }
        @Override public void unregisterMonitor(int i) { }
        @Override public BinaryRecordBuffer getMonitoredValues(boolean c) { return null; }
        @Override public BinaryRecordBuffer getGeneralStats(int d) { return null; }
        @Override public void pushRecordedValues(BinaryRecordBuffer v) { }
        @Override public void close() { }
    }

    /**
     * Each trigger call does nothing or returns null, so the sync runs without lap triggers.
     */
    static final LapTriggerSource NO_TRIGGERS = new LapTriggerSource() {
        @Override public void addTrigger(int f, int t, NativeHost h, GeoBounds b) { }
        @Override public List checkTriggers(int f, MotionRecorder r) { return null; }
        @Override public void clearTriggers(int f) { }
        @Override public void commitTriggers(int f) { }
        @Override public List getNewLaps() { return null; }
        @Override public void initializeFragment(int f, MotionRecorder r) { }
        @Override public void setLapInvalid(LapHandle l, boolean i) { }
    };

    /**
     * Adds a recorded device node to the fragment's table, with one channel entry per column.
     */
    private static void record(RecordingFragment fragment, int id, int type, int... columns) {
        ContainerNode node = new ContainerNode(id, 0, type, 0);
        for (int column : columns) {
            node.children.add(new ChannelEntry2(id, column, 0, true, false, false, 0));
        }
        fragment.recorded.tracker.add(node);
    }

    /**
     * Appends the setting to the stored session and returns it, so a test can then set delay,
     * shifts or gyro bias.
     */
    private static DeviceSetting setting(SessionFragment data, int id, int type, boolean enabled) {
        DeviceSetting s = new DeviceSetting(new DeviceSelector2(id, 0, type, 0));
        s.enabled = enabled;
        data.channelData.add(s);
        return s;
    }

    /**
     * key.options takes the preserve flag; the other arguments are fixed, with no triggers.
     */
    private RaceSession session(SessionFragment data, boolean preserve) {
        SessionKey key = new SessionKey();
        key.options = preserve;
        return new RaceSession(AppContainer.instance.components, null, NO_TRIGGERS, data, null, null, Integer.MAX_VALUE, key);
    }

    @Test
    public void startSyncHandsChannelsAndFilterCallsAndStoresNewChannels() throws Exception {
        JsonStore store = AppContainer.instance.getJsonStore();
        File dir = Files.createTempDirectory("fragment").toFile();
        SessionFragment data = new SessionFragment(store, dir.getAbsolutePath() + File.separator, 0);
        DeviceSetting gps = setting(data, 5, 1, true);
        gps.delayS = 0.2f;
        gps.latitudeShift = 0.5f;
        gps.longitudeShift = -0.25f;
        setting(data, 6, 3, true).gyroBias = new Vector3(0.1, 0.2, 0.3);
        setting(data, 9, 4, false);
        RecordingFragment fragment = new RecordingFragment();
        record(fragment, 5, 1, 44, 45);
        record(fragment, 6, 3, 7);
        record(fragment, 8, 2, 4);

        session(data, false).syncFragment(fragment, ChannelMap.fromSession(data), true);

        // There is one meta line per stored setting, in list order. The last number counts 0, 1,
        // 2, and disabled setting 9 has 1 in fifth place. Each recorded column then gets a kind 0
        // filter with delay 0.2 s as 200 ms. Device 5 adds kind 1 shifts to seven decimals, and
        // device 6 adds kind 2 gyro bias to six. Device 8, recorded but not stored, gets delay 0.
        // Unrecorded setting 9 gets no filter, and update comes last.
        assertEquals(Arrays.asList(
                "meta 5 0 1 0 0 0", "meta 6 0 3 0 0 1", "meta 9 0 4 0 1 2",
                "filter 0 5 44 \"(ch_5_44)\" 200 0", "filter 0 5 45 \"(ch_5_45)\" 200 0",
                "filter 1 5 0 0.5000000,-0.2500000 0 0",
                "filter 0 6 7 \"(ch_6_7)\" 0 0", "filter 2 6 0 0.100000,0.200000,0.300000 0 0",
                "filter 0 8 4 \"(ch_8_4)\" 0 0", "update"), fragment.log);
        // The channel only the fragment recorded joins the stored session.
        assertEquals(4, data.channelData.size());
        // The entry for device 8 is appended at the end, and the session file is written.
        assertEquals(8, ((DeviceSetting) data.channelData.get(3)).selector.id);
        assertTrue(new File(dir, "sessionfragment.json").length() > 0);
    }

    @Test
    public void preservedChannelsGetNoFilterCallsAndReopeningKeepsTheStoredSession() throws Exception {
        File dir = Files.createTempDirectory("fragment").toFile();
        SessionFragment data = new SessionFragment(AppContainer.instance.getJsonStore(), dir.getAbsolutePath() + File.separator, 0);
        setting(data, 5, 1, true).delayS = 0.2f;
        RecordingFragment fragment = new RecordingFragment();
        record(fragment, 5, 1, 44);
        record(fragment, 8, 2, 4);

        // The same kind of sync, with key.options true and the last argument false.
        session(data, true).syncFragment(fragment, ChannelMap.fromSession(data), false);

        // Only the stored setting's metadata and the update go out: no filter calls, no entry for
        // device 8 and no session file.
        assertEquals(Arrays.asList("meta 5 0 1 0 0 0", "update"), fragment.log);
        assertEquals(1, data.channelData.size());
        assertFalse(new File(dir, "sessionfragment.json").exists());
    }
}
