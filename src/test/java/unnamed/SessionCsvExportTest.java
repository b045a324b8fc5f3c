/*
 * Runs the CSV session exporters against sessions built in memory and compares the written lines.
 * session must run before run or writeSample, since the first call creates the shared
 * TransferManager and output file that later fragments reuse. One test writes rows straight into
 * memory through writeSample, and the last one drives the same export through the export queue on
 * a separate thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.valrinia.app.HandheldApplication;
import com.valrinia.app.ui.export.ExportQueueActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The CSV session exports, run as the export queue runs a task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class SessionCsvExportTest {
    /**
     * Created lazily by the first session call, so it is null until a test adds a fragment.
     */
    private TransferManager manager;
    /**
     * Export target shared by every exporter in the test; run reads it back after the export.
     */
    private TransferFile out;

    private RaceSession session(int fragment, ChannelEntry2... columns) throws Exception {
        // Only the first fragment builds the manager, so every fragment in a test shares one
        // manager, session info and output file.
        if (manager == null) {
            File dir = Files.createTempDirectory("session").toFile();
            SessionInfo info = new SessionInfo(AppContainer.instance.getJsonStore(), dir.getAbsolutePath());
            // The quotes in this name come out as spaces in the Driver name header line, as the
            // expected headers show.
            info.sessionName = "Ann \"A\"";
            info.vehicleName = "wet";
            info.driverName = "Somewhere";
            info.startDate = new Date(1700000000000L);
            manager = new TransferManager(AppContainer.instance.components, info, 0, new SessionKey());
            out = new TransferFile();
            out.kind = SessionExportType.SessionCsvVersion3;
            out.file = new File(dir, "out.csv");
        }
        // Each fragment gets its own data under the same store and directory, keyed by the
        // fragment number.
        SessionFragment data = new SessionFragment(manager.config.store, manager.config.directory, fragment);
        RaceSession s = new RaceSession(manager.context, manager, RaceSessionSyncTest.NO_TRIGGERS, data, manager.config, null, Integer.MAX_VALUE, manager.options);
        // Holds the fragment's columns; each is built with group 3, as column does.
        ContainerNode node = new ContainerNode(3, 0, 4, 0);
        node.children.addAll(Arrays.asList(columns));
        // The session goes into both the list and the map keyed by fragment, so the exporter can
        // reach it either way.
        s.recorded.tracker.add(node);
        manager.sessions.add(s);
        manager.sessionMap.put(fragment, s);
        return s;
    }

    private List<String> run(BaseExporter exporter) throws Exception {
        exporter.execute(null);
        assertEquals(ExportResult.Ok, exporter.getStatus());
        // The file ends each line with CRLF; limit -1 keeps trailing empty strings, so a final
        // empty element follows the last line break.
        return Arrays.asList(new String(Files.readAllBytes(out.file.toPath()), StandardCharsets.UTF_8).split("\r\n", -1));
    }

    private static ChannelEntry2 column(int type, boolean hidden, int flags) {
        // Only the channel type, the hidden flag and the flags vary between test columns; the
        // other arguments are fixed.
        return new ChannelEntry2(3, type, 0, true, hidden, false, flags);
    }

    @Test
    public void headerNamesTheSessionAndKeepsOneColumnPerExportableChannel() throws Exception {
        // Fragment 0 has a hidden column and a flagged one, and fragment 1 repeats type 12; the
        // header still lists a single X rate of rotation column.
        session(0, column(12, false, 0), column(20, false, 0), column(9, true, 0), column(10, false, 1));
        session(1, column(12, false, 0));

        List<String> lines = run(new SessionCsvExporter(AppContainer.instance, manager, out, false));

        assertEquals(Arrays.asList("Format,3", "Session title,\"Somewhere\"", "Session type,Data logging", "",
                "Driver name,\"Ann  A \"", "Created,14/11/2023,22:13", "Note,\"wet\"", "",
                "Time,fragment_id,Current lap number,Elapsed time,Distance,X rate of rotation"), lines.subList(1, 10));
        // The row after the column names, reached by skipping index 10: the first four columns
        // have empty keys.
        assertEquals(",,,,ch_1_2,ch_2147483647_12", lines.get(11));
    }

    @Test
    public void rowsLeaveMissingValuesEmptyAndNameTheFragment() throws Exception {
        RaceSession resumed = session(2, column(12, false, 0));
        SessionCsvExporter exporter = new SessionCsvExporter(AppContainer.instance, manager, out, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes go to memory instead of the file, so single rows can be checked without a full
        // export.
        exporter.writer = new OutputStreamWriter(bytes, StandardCharsets.UTF_8);
        TaggedHolder values = new TaggedHolder(11);
        values.putDouble(1.5, 0);
        HashMap<String, Integer> keys = new HashMap<>();
        // Key ch_3_12 maps the fragment's type 12 channel to slot 0 of the holder.
        keys.put("ch_3_12", 0);

        // Origin in milliseconds: the first row's time is 1700000000 s plus the 2.5 s offset,
        // which is 1700000002.5.
        resumed.sessionData.originTimestamp = 1700000000000L;
        // A lap of Integer.MAX_VALUE leaves the lap field empty; the row reads time, fragment 2,
        // empty lap, elapsed 2.5, empty distance and value 1.5.
        exporter.writeSample(resumed, 2.5, Integer.MAX_VALUE, null, keys, values);
        values.clearValues();
        // With the values cleared and the time NaN, only the fragment and lap 4 are written; every
        // other field stays empty.
        exporter.writeSample(resumed, Double.NaN, 4, null, keys, values);
        exporter.writer.flush();

        assertEquals("1700000002.5,2,,2.5,,1.5\r\n,2,4,,,\r\n", bytes.toString("UTF-8"));
    }

    @Test
    public void dynamicFormatSortsChannelColumnsAfterTheFixedOnes() throws Exception {
        session(0, column(12, false, 0), column(20, false, 0), column(10, false, 1));

        // The dynamic format puts units on the names and the fixed Time, fragment, Lap and Trap
        // name columns first, with a scope line among the headers.
        List<String> lines = run(new ReversedListExporter(AppContainer.instance, manager, out, false, 2));

        assertEquals(Arrays.asList("Driver name,\"Ann  A \"", "Export scope,Session start", "Created,14/11/2023,22:13",
                "Note,\"wet\"", "", "Time (s),Session fragment #,Lap #,Trap name,X rate of rotation (deg/s) *"), lines.subList(5, 11));
    }

    @Test
    public void queuedCsvExportIsWrittenByTheExportQueue() throws Exception {
        session(0, column(12, false, 0));
        AppContainer app = AppContainer.instance;
        LazySessionHolder holder = new LazySessionHolder(manager.config, 0);
        // The holder caches the existing manager, so the queue reaches the sessions built above.
        holder.cached = new WeakReference<>(manager);
        // The key joins "0:" with the path of "queued" in the primary directory, the name the
        // queued file is created with.
        app.deviceStorage.sessions.put("0:" + new File((File) app.deviceStorage.primaryDir, "queued").getPath(), holder);
        ArrayList<TransferFile> files = new ArrayList<>(Arrays.asList(TransferFile.create("queued", false, SessionExportType.SessionCsvVersion3,
                "queued", Integer.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 0L, 0, null, Integer.MAX_VALUE, 0, false, false, 0, 0, 0, false, 0)));
        ExportQueueActivity activity = Robolectric.buildActivity(ExportQueueActivity.class).get();
        Exporter exporter = new Exporter(app, new ActivityNavigator(activity), activity);
        // Loads the queue with the single CSV task, as restoring a saved screen state would.
        exporter.restoreState(Exporter.createQueueState(app, files), null);

        // As the start button runs it once the licence check is behind it; the screen is left out.
        Thread start = new Thread(exporter::startExport);
        // Joined at once, but the export may still be running afterwards; the loop polls every 10
        // ms for up to 500 rounds, about five seconds.
        start.start();
        start.join();
        for (int i = 0; i < 500 && exporter.isExporting(); i++) {
            Thread.sleep(10);
        }

        // The finished task is read from the end of the queue's items.
        TransferFile done = (TransferFile) exporter.queue.items.get(exporter.queue.items.size() - 1);
        assertEquals(ExportResult.Ok, done.status);
        // Index 1 holds the format line, as in the header test.
        assertEquals("Format,3", Files.readAllLines(done.getFile().toPath()).get(1));
    }
}
