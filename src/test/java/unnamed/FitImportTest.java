/*
 * Builds small FIT files byte by byte, writes each one to a temporary folder and imports it
 * through run, where a RecordingRecorder collects what the import emits. The first test checks
 * times, positions, speeds, altitude and heading on channel 100 as record and gps_metadata
 * messages alternate; the second checks that a broken signature ends the import with a
 * FitDecodeException and nothing recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A FIT file through FitImportTask, FitDecoder and SensorFrameDecoder, as ImportRun runs it, on the hub the application builds. */
@RunWith(RobolectricTestRunner.class)
public class FitImportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Callers read error right after this returns, so the import has finished by then.
     */
    private ImportRun run(byte[] fit, RecordingRecorder recorder) throws Exception {
        File file = tmp.newFile("ride.fit");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(fit);
        }
        AppContainer app = AppContainer.instance;
        FitImportTask task = new FitImportTask(app, tmp.newFolder("session"), tmp.newFolder("videos"), new PrefsEditor(app.settings, 22));
        task.addFile(new TempFileEntry(null, new FileMediaItem(file)));
        task.recorder = recorder;
        ImportRun run = new ImportRun(task);
        run.addListener(null);
        return run;
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A definition message: local type, global number, then (number, size, base type) triples. */
    private static byte[] definition(int local, int global, int... fields) {
        // Six header bytes: definition header 0x40 with the local type, reserved, architecture 0
        // (little endian), global number and field count.
        ByteBuffer b = le(6 + fields.length).put((byte) (0x40 | local)).put((byte) 0).put((byte) 0).putShort((short) global).put((byte) (fields.length / 3));
        for (int f : fields) b.put((byte) f);
        return b.array();
    }

    private static byte[] file(byte[] records) {
        // Fourteen-byte header: size 14, protocol 0x20, profile 2132, data size, the .FIT
        // signature and a zero CRC; the file ends with two zero CRC bytes.
        ByteBuffer header = le(14).put((byte) 14).put((byte) 0x20).putShort((short) 2132).putInt(records.length);
        header.put(".FIT".getBytes(StandardCharsets.US_ASCII)).putShort((short) 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(header.array());
        out.writeBytes(records);
        out.writeBytes(new byte[2]);
        return out.toByteArray();
    }

    @Test
    public void recordsGiveTimedPositionsUntilGpsMetadataTakesOver() throws Exception {
        long t0 = 1000000031L;                  // low five bits 31: the next compressed time rolls over
        // Degrees to FIT semicircles, 2^31 per 180 degrees.
        int lat = (int) Math.round(50.0 / 180.0 * 2147483648.0);
        int lng = (int) Math.round(-1.0 / 180.0 * 2147483648.0);
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        // record (20): timestamp, lat, long, enhanced speed (m/s * 1000), enhanced altitude ((m + 500) * 5)
        records.writeBytes(definition(0, 20, 253, 4, 0x86, 0, 4, 0x85, 1, 4, 0x85, 73, 4, 0x86, 78, 4, 0x86));
        // 21 bytes: a normal header for local type 0, then time t0, latitude, longitude, speed
        // 10000 (10 m/s) and altitude 2550, which is 2550 / 5 − 500 = 10 m.
        records.writeBytes(le(21).put((byte) 0).putInt((int) t0).putInt(lat).putInt(lng).putInt(10000).putInt(2550).array());
        // gps_metadata (160) without its own timestamp, sent with a compressed timestamp header
        records.writeBytes(definition(1, 160, 0, 2, 0x84, 1, 4, 0x85, 2, 4, 0x85, 3, 4, 0x86, 4, 4, 0x86, 5, 2, 0x84));
        // Header 0xA0: compressed, local type 1, time offset 0. Because 0 is below t0's low five
        // bits (31), the time rolls over to t0 + 1, and field 0 adds 250 ms.
        records.writeBytes(le(21).put((byte) (0x80 | 1 << 5 | 0)).putShort((short) 250).putInt(lat + 1000).putInt(lng).putInt(2550).putInt(12500).putShort((short) 9000).array());
        // a later record no longer gives the position
        records.writeBytes(le(21).put((byte) 0).putInt((int) t0 + 2).putInt(lat).putInt(lng).putInt(10000).putInt(2550).array());
        RecordingRecorder recorder = new RecordingRecorder();
        assertNull(run(file(records.toByteArray()), recorder).error);

        long fitEpoch = 631065600000L;
        ArrayList<BinaryRecordBuffer> fixes = recorder.channel(100);
        // The third record adds no fix once gps_metadata has given the position.
        assertEquals(2, fixes.size());
        BinaryRecordBuffer first = fixes.get(0);
        assertEquals(t0 * 1000 + fitEpoch, first.readLong(1));
        int[] pair = RecordingRecorder.pair(first);
        // Recorded positions use 6,000,000 per degree: 50 becomes 300000000 and −1 becomes
        // −6000000, within 1 for rounding.
        assertEquals(300000000, pair[0], 1);
        assertEquals(-6000000, pair[1], 1);
        assertEquals(10000, first.readInt(4));
        // The 10 m altitude is recorded as 10000.
        assertEquals(10000, first.readInt(5));
        BinaryRecordBuffer second = fixes.get(1);
        assertEquals((t0 + 1) * 1000 + 250 + fitEpoch, second.readLong(1));
        assertEquals(12500, second.readInt(4));
        assertEquals(10000, second.readInt(5));
        // Heading 9000 from gps_metadata is recorded as 90000.
        assertEquals(90000, second.readInt(6));
    }

    @Test
    public void aFileWithoutTheFitSignatureStopsTheImport() throws Exception {
        byte[] fit = file(definition(0, 20, 253, 4, 0x86));
        // Byte 9 is the F of .FIT, so the signature no longer matches.
        fit[9] = 'X';
        RecordingRecorder recorder = new RecordingRecorder();
        Throwable error = run(fit, recorder).error;
        assertTrue(error instanceof FitDecodeException);
        assertTrue(recorder.records.isEmpty());
    }
}
