/*
 * Collects every buffer an import pushes into a public list so tests can inspect it, and turns
 * each other recorder call into a no-op that returns null, NaN, false or 0, except open, which
 * returns true. Tests read the list through two helpers: channel selects records by the int at
 * offset 0, and pair scans a single record's entries for the tag 3, type 2 entry.
 */
package unnamed;

import java.util.ArrayList;

/** Test stand-in for the native session store: keeps the records an import pushes. */
public final class RecordingRecorder extends MotionRecorder {
    /**
     * Filled only by pushRecordedValues, in arrival order; nothing here clears it, so it keeps
     * growing over the recorder's lifetime.
     */
    public final ArrayList<BinaryRecordBuffer> records = new ArrayList<>();

    /** The records written for one channel (the int at offset 0). */
    public ArrayList<BinaryRecordBuffer> channel(int id) {
        // A fresh list each call, so callers may change it without touching records; an id with no
        // matches gives an empty list.
        ArrayList<BinaryRecordBuffer> out = new ArrayList<>();
        for (BinaryRecordBuffer r : records) {
            // Absolute read of the buffer's first int, independent of the buffer's position.
            if (r.buffer.getInt(0) == id) out.add(r);
        }
        return out;
    }

    /** The position pair (degrees * 6e6) of a record, or null. */
    public static int[] pair(BinaryRecordBuffer r) {
        // Entries are walked from offset 0 with nextRecord, and Integer.MAX_VALUE marks that no
        // further entry follows.
        for (int at = r.nextRecord(0); at != Integer.MAX_VALUE; at = r.nextRecord(at)) {
            // Only the first entry with tag 3 and type 2 counts; its two ints are read 6 and 10
            // bytes past the entry offset, four bytes apart.
            if (r.readTag(at) == 3 && r.readType(at) == 2) return new int[] {r.buffer.getInt(at + 6), r.buffer.getInt(at + 10)};
        }
        return null;
    }

    /**
     * Keeps the reference it was given, so later changes to that buffer show in records.
     */
    @Override public void pushRecordedValues(BinaryRecordBuffer values) { records.add(values); }
    @Override public void close() { }
    @Override public void setLockedOrientation(int sensorIndex, double[] orientation) { }
    @Override public void regenerate(boolean flush) { }
    /**
     * Reports success without opening anything, so code that checks the result goes on as if a
     * store were open.
     */
    @Override public boolean open(String string, byte[] bytes, boolean strict, boolean create) { return true; }
    @Override public void setLiveComparison(MonitorListener listener) { }
    @Override public void updateFilters() { }
    @Override public void addFilterInstruction(int a, int b, int c, String s, int d, int e) { }
    @Override public void addDeviceMetadata(int a, int b, int c, int d, int e, int f) { }
    @Override public double[] getOrientation(int sensorIndex) { return null; }
    @Override public double[] calculateOrientation(int sensorIndex, double a, double b) { return null; }
    @Override public double[] calculateGyroBias(int sensorIndex) { return null; }
    @Override public double getInterpolatedFloat(int a, int b, int c, int d, double e) { return Double.NaN; }
    @Override public RaceSessionTable getRecordedChannels() { return null; }
    @Override public String getChannelFilename(int a, int b, int c) { return null; }
    @Override public BinaryRecordBuffer getChannelStatsRange(String s, int a, double b, double c, MonitorListener m) { return null; }
    @Override public boolean writeChannelToDisk(String s, int a, int b, int c, double d, double e) { return false; }
    @Override public ChannelVector getChannelValueVector(String a, String b, int c, boolean d, double e, double f, double g, int h, double i, int j, double k, int l, MonitorListener m) { return null; }
    @Override public double getCrossCorrelationDelay(String a, String b) { return Double.NaN; }
    @Override public int registerMonitor(String string) { return 0; }
    @Override public void unregisterMonitor(int sensorIndex) { }
    @Override public BinaryRecordBuffer getMonitoredValues(boolean clear) { return null; }
    @Override public BinaryRecordBuffer getGeneralStats(int deviceIndex) { return null; }
}
