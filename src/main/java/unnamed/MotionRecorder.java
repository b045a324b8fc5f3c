/*
 * Abstract base whose subclasses supply orientation, filter, channel, monitor and statistics
 * operations; its own code only counts instances and supplies one default range. Every constructor
 * call raises a static count and finalization lowers it, so the count follows the objects not yet
 * finalized. getChannelStats forwards to getChannelStatsRange with NaN as both the start and the
 * end time.
 */
package unnamed;

public abstract class MotionRecorder {
    private static final String LOG_TAG = "dn1";
    /**
     * Static, so shared by all subclasses; it rises on construction and falls only when the
     * garbage collector finalizes an instance, which may be late or never.
     */
    private static int mObjectCount;

    public MotionRecorder() {
        mObjectCount++;
    }

    public abstract void setLockedOrientation(int sensorIndex, double[] orientation);

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // super.finalize runs first, and if it throws, the count is not lowered.
        super.finalize();
        mObjectCount--;
    }

    public abstract void regenerate(boolean flush);

    public abstract boolean open(String string, byte[] bytes, boolean strict, boolean create);

    public abstract void setLiveComparison(MonitorListener listener);

    public abstract void updateFilters();

    public abstract void addFilterInstruction(int channel, int index, int sigma, String string, int initialCapacity, int type);

    public abstract void addDeviceMetadata(int channel, int type, int count, int index, int index2, int offset);

    public abstract double[] getOrientation(int sensorIndex);

    public abstract double[] calculateOrientation(int sensorIndex, double flag1, double flag2);

    public abstract double[] calculateGyroBias(int sensorIndex);

    public abstract double getInterpolatedFloat(int channel, int index, int padding, int length, double float5);

    public abstract RaceSessionTable getRecordedChannels();

    public abstract String getChannelFilename(int index, int i, int i2);

    /**
     * NaN for both bounds stands in for real start and end times; how NaN is treated is left to
     * the getChannelStatsRange implementation.
     */
    public BinaryRecordBuffer getChannelStats(String channel, int label, MonitorListener listener) {
        return getChannelStatsRange(channel, label, Double.NaN, Double.NaN, listener);
    }

    public abstract BinaryRecordBuffer getChannelStatsRange(String selectedChannelName, int deviceIndex, double startTime, double endTime, MonitorListener monitor);

    public abstract boolean writeChannelToDisk(String filePath, int metaType, int record, int subtask, double start, double end);

    public abstract ChannelVector getChannelValueVector(String filePath, String channel, int metaType, boolean record, double subtask, double start, double end, int duration, double timeout, int interval, double threshold, int query, MonitorListener monitor);

    public abstract double getCrossCorrelationDelay(String path1, String path2);

    public abstract int registerMonitor(String string);

    public abstract void unregisterMonitor(int sensorIndex);

    public abstract BinaryRecordBuffer getMonitoredValues(boolean clear);

    public abstract BinaryRecordBuffer getGeneralStats(int deviceIndex);

    public abstract void pushRecordedValues(BinaryRecordBuffer values);

    public abstract void close();
}
