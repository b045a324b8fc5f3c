/*
 * Writes small VBO, .BIN and .RUN logs to a temporary folder, runs each one through its importer
 * and reads back what the RecordingRecorder got per channel. Channel 100 holds positions and
 * channel 101 holds IMU samples. Slot 1 of each row is UTC in milliseconds, and pair() gives
 * latitude and longitude in 1e-5 arc minutes, so 50 degrees reads 300000000.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** The VBO, .BIN and DL1 .RUN importers as ImportController builds them on the application's hub and ImportRun runs them. */
@RunWith(RobolectricTestRunner.class)
public class LogImportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sets the modification time only when modified is positive. A non-null run.error after
     * addListener fails the test before any rows are read.
     */
    private RecordingRecorder run(AbstractImportTask importer, String name, byte[] content, long modified) throws Exception {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        if (modified > 0) file.setLastModified(modified);
        importer.addFile(new TempFileEntry(null, new FileMediaItem(file)));
        RecordingRecorder recorder = new RecordingRecorder();
        importer.recorder = recorder;
        ImportRun run = new ImportRun(importer);
        run.addListener(null);
        assertNull(run.error);
        return recorder;
    }

    @Test
    public void vboRowsBecomeTimedPositionsInMetresPerSecond() throws Exception {
        // The header's date gives the day. Each row holds sats, hhmmss.ss time, latitude and
        // longitude in minutes, speed, heading and height.
        String vbo = "File created on 16/12/2026 at 23:59:59\r\n\r\n[column names]\r\nsats time lat long velocity heading height\r\n\r\n[data]\r\n"
                + "008 235959.90 +03000.00 +00060.00 036.0 090.0 010.0\r\n"
                + "008 000000.10 +03000.06 +00060.00 036.0 090.0 010.0\r\n"
                + "008 000000.30 +03000.12 +00060.00 036.0 090.0 010.0\r\n";
        ArrayList<BinaryRecordBuffer> rows = run(new LogFileFormat(AppContainer.instance, tmp.getRoot(), 6), "a.vbo", vbo.getBytes(StandardCharsets.US_ASCII), 0).channel(100);
        assertEquals(3, rows.size());
        long day = 1797379200000L; // 2026-12-16 00:00 UTC
        BinaryRecordBuffer first = rows.get(0);
        // 86399900 ms after the day's start is 23:59:59.90. Latitude 3000.00 minutes becomes
        // 300000000, while longitude 60.00 is stored negated as -6000000.
        assertEquals(day + 86399900L, first.readLong(1));
        assertArrayEquals(new int[] {300000000, -6000000}, RecordingRecorder.pair(first));
        // Each value is scaled by 1000: 36.0 km/h is 10 m/s, stored as 10000; heading 90.0 becomes
        // 90000, height 10.0 becomes 10000 and 8 satellites become 8000.
        assertEquals(10000, first.readInt(4));
        assertEquals(90000, first.readInt(6));
        assertEquals(10000, first.readInt(5));
        assertEquals(8000, first.readInt(30002));
        // Rows after midnight keep counting into the next day.
        assertEquals(day + 86400100L, rows.get(1).readLong(1));
        assertEquals(day + 86400300L, rows.get(2).readLong(1));
    }

    /**
     * Builds an 89-byte FMT record. It holds two header bytes, type 128, then the described type
     * and its length, a name at offset 5, type letters at 9 and labels at 25, zero-padded.
     */
    private static byte[] fmt(int type, int length, String name, String types, String labels) {
        ByteBuffer b = ByteBuffer.allocate(89);
        b.put((byte) 0xA3).put((byte) 0x95).put((byte) 128).put((byte) type).put((byte) length);
        b.position(5).put(name.getBytes(StandardCharsets.US_ASCII));
        b.position(9).put(types.getBytes(StandardCharsets.US_ASCII));
        b.position(25).put(labels.getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /**
     * Builds a 39-byte record in the QBIHBLLfff layout. It holds time in microseconds, status,
     * 100000 ms into the week, the week, 9 satellites, and latitude plus a fixed -1.0 longitude in
     * 1e-7 degrees. Altitude 10, speed 12.5 and course 90 follow.
     */
    private static byte[] gps(long timeUs, int status, int week, double lat) {
        ByteBuffer b = ByteBuffer.allocate(39).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xA3).put((byte) 0x95).put((byte) 130).putLong(timeUs).put((byte) status).putInt(100000).putShort((short) week)
                .put((byte) 9).putInt((int) Math.round(lat * 1e7)).putInt(-10000000).putFloat(10f).putFloat(12.5f).putFloat(90f);
        return b.array();
    }

    /**
     * Builds a 20-byte QBff record: time in microseconds, the instance, AccX and a fixed AccY of
     * -0.5.
     */
    private static byte[] imu(long timeUs, int instance, float accX) {
        ByteBuffer b = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 0xA3).put((byte) 0x95).put((byte) 131).putLong(timeUs).put((byte) instance).putFloat(accX).putFloat(-0.5f);
        return b.array();
    }

    @Test
    public void binLogGpsFixesSetTheClockForImuSamples() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        log.write(fmt(130, 39, "GPS", "QBIHBLLfff", "TimeUS,Status,GMS,GWk,NSats,Lat,Lng,Alt,Spd,GCrs"));
        log.write(fmt(131, 20, "IMU", "QBff", "TimeUS,I,AccX,AccY"));
        log.write(imu(4000000L, 0, 9f));             // before any fix: no clock yet
        log.write(gps(4500000L, 2, 2000, 40.0));     // 2D fix: not used
        log.write(new byte[] {0x11, 0x22});          // noise between messages
        log.write(gps(5000000L, 3, 2000, 50.0));
        log.write(imu(5500000L, 1, 7f));             // second IMU: not used
        log.write(imu(5500000L, 0, 1.5f));
        RecordingRecorder out = run(new LogFileFormat(AppContainer.instance, tmp.getRoot(), 4), "00000001.BIN", log.toByteArray(), 0);

        // The fix time is a fixed base plus 2000 weeks of 604800000 ms and the fix's 100000 ms,
        // less 18000 ms. The IMU sample taken 0.5 s later lands 500 ms after it.
        long utc = 315964800000L + 2000L * 604800000L + 100000L - 18000L;
        ArrayList<BinaryRecordBuffer> fixes = out.channel(100);
        assertEquals(1, fixes.size());
        assertEquals(utc, fixes.get(0).readLong(1));
        assertArrayEquals(new int[] {300000000, -6000000}, RecordingRecorder.pair(fixes.get(0)));
        assertEquals(12.5, fixes.get(0).readDouble(4), 1e-6);
        assertEquals(90.0, fixes.get(0).readDouble(6), 1e-6);
        ArrayList<BinaryRecordBuffer> imus = out.channel(101);
        assertEquals(1, imus.size());
        assertEquals(utc + 500L, imus.get(0).readLong(1));
        // AccX 1.5 lands in slot 8 and AccY -0.5 in slot 7, both scaled by 1000.
        assertEquals(1500, imus.get(0).readInt(8));
        assertEquals(-500, imus.get(0).readInt(7));
    }

    /**
     * Appends one checksum byte, the low 8 bits of the body's sum; for 9, 0, 0, 100 that byte is
     * 109.
     */
    private static byte[] msg(int... body) {
        byte[] m = new byte[body.length + 1];
        int sum = 0;
        for (int i = 0; i < body.length; i++) {
            m[i] = (byte) body[i];
            sum += body[i] & 0xFF;
        }
        m[body.length] = (byte) sum;
        return m;
    }

    /**
     * The body is id 10, then longitude and latitude as big-endian 1e-7 degree integers, then four
     * zero bytes.
     */
    private static byte[] position(double lat, double lon) {
        ByteBuffer b = ByteBuffer.allocate(13).put((byte) 10).putInt((int) Math.round(lon * 1e7)).putInt((int) Math.round(lat * 1e7)).putInt(0);
        int[] body = new int[13];
        for (int i = 0; i < 13; i++) body[i] = b.get(i) & 0xFF;
        return msg(body);
    }

    @Test
    public void runFilePositionsEndAtTheFileTimeWithSpeedAndCourse() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        log.write(position(10.0, 10.0));             // before any time stamp: dropped
        log.write(msg(9, 0, 0, 100));                // 1.00 s
        log.write(position(50.0, -1.0));
        byte[] bad = msg(9, 0, 0, 150);
        // Index 4 is this four-byte body's checksum byte.
        bad[4]++;                                    // wrong checksum: skipped
        log.write(bad);
        log.write(0x42);
        log.write(msg(9, 0, 0, 200));                // 2.00 s
        log.write(position(50.0001, -1.0));
        long modified = 1700000000000L;
        // The last time stamp, 2.00 s, maps to the file's modification time, and earlier stamps
        // count back from it.
        ArrayList<BinaryRecordBuffer> rows = run(new FolderImportSource(AppContainer.instance, tmp.getRoot(), 0), "RUN1.RUN", log.toByteArray(), modified).channel(100);

        assertEquals(2, rows.size());
        // The 1.00 s point lands 1000 ms earlier. It has no previous point, so its speed slot
        // holds Integer.MAX_VALUE.
        assertEquals(modified - 1000L, rows.get(0).readLong(1));
        assertArrayEquals(new int[] {300000000, -6000000}, RecordingRecorder.pair(rows.get(0)));
        assertEquals(Integer.MAX_VALUE, rows.get(0).readInt(4));
        assertEquals(modified, rows.get(1).readLong(1));
        assertArrayEquals(new int[] {300000600, -6000000}, RecordingRecorder.pair(rows.get(1)));
        // The point 0.0001 degree further north is about 11.12 m away, one second later, so speed
        // is about 11.12 m/s and course is 0.
        assertEquals(11.12, rows.get(1).readInt(4) / 1000.0, 0.01);
        assertEquals(0, rows.get(1).readInt(6));
    }
}
