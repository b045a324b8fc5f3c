// Stand-in for the native session engine library ValriNiaEngine, which the project does not hold.
package com.valrinia.lib.nativeapi.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BinaryRecordBuffer;
import unnamed.BinaryWriter;
import unnamed.ByteLineBuffer;
import unnamed.ChannelVector;
import unnamed.EquationFactory;
import unnamed.GeoBounds;
import unnamed.GlobalConstSetter;
import unnamed.LapHandle;
import unnamed.LapTriggerSource;
import unnamed.MonitorListener;
import unnamed.MotionRecorder;
import unnamed.NativeHost;
import unnamed.NativeParser;
import unnamed.NumericValue;
import unnamed.RaceSessionTable;

/**
 * Used when the engine library did not load. Its objects compute nothing the engine would: they
 * record no samples, give empty results, NaN for unknown values and Integer.MAX_VALUE for no
 * handle, and never throw. A null stats buffer means no stats, as every caller reads it.
 */
public final class StandInNativeApiFactory extends JavaNativeApiFactory {
    private final GlobalConsts globalConsts = new GlobalConsts();

    @Override
    public EquationFactory createEquationFactory() {
        return new Equations();
    }

    @Override
    public NativeParser createNativeParser(int sampleRate, int unitConfig, NativeHost base) {
        return new Parser();
    }

    @Override
    public MonitorListener createNativeSessionComparison(MotionRecorder base1,
                                                         double latitude1, double longitude1, double altitude1, double distance1,
                                                         MotionRecorder base2,
                                                         double latitude2, double longitude2, double altitude2, double distance2,
                                                         LapHandle lap, int sampleRate, int sampleCount, boolean continuous) {
        return new Comparison();
    }

    @Override
    public LapTriggerSource createNativeSessionContext(double magnetKp, boolean enableSpeedLock) {
        return new Triggers();
    }

    @Override
    public MotionRecorder createNativeSessionFragment(int sampleRate) {
        return new Fragment();
    }

    @Override
    public GlobalConstSetter getNativeGlobalContext() {
        return globalConsts;
    }

    /** Keeps each named constant. */
    public static final class GlobalConsts extends GlobalConstSetter {
        private final HashMap<String, Long> values = new HashMap<>();

        @Override
        public synchronized void setGlobalConstInteger(String name, long value) {
            values.put(name, value);
        }
    }

    /** Equations that evaluate to NaN, and variables that hold nothing. */
    public static final class Equations extends EquationFactory {
        @Override
        public NumericValue createEquation(String equation) {
            return new Equation(equation);
        }

        @Override
        public BinaryWriter createVariable(String variableName) {
            return new Variable();
        }

        @Override
        public void setVariableMacro(String macroName, String value) {
        }
    }

    public static final class Equation extends NumericValue {
        private final String text;

        public Equation(String text) {
            this.text = text;
        }

        @Override
        public String asString() {
            return text;
        }

        @Override
        public double solveFloat() {
            return Double.NaN;
        }
    }

    public static final class Variable extends BinaryWriter {
        @Override
        public void setBytes(byte[] bytes, int offset, int length) {
        }

        @Override
        public void setFloat(double value) {
        }
    }

    /** Reads no data: the formats it stands for are the engine's. */
    public static final class Parser extends NativeParser {
        @Override
        public void handleData(ByteLineBuffer data, ByteLineBuffer dataSkew) {
        }

        @Override
        public void reset() {
        }

        @Override
        public void setRealtimeDifference(long realTimeUtcMs, long gpsTimeUtcMs) {
        }
    }

    public static final class Comparison extends MonitorListener {
    }

    /** Holds no triggers, so no lap is ever crossed. */
    public static final class Triggers extends LapTriggerSource {
        @Override
        public void addTrigger(int fragment, int triggerId, NativeHost host, GeoBounds bounds) {
        }

        @Override
        public List checkTriggers(int fragment, MotionRecorder recorder) {
            return new ArrayList();
        }

        @Override
        public void clearTriggers(int fragment) {
        }

        @Override
        public void commitTriggers(int fragment) {
        }

        @Override
        public List getNewLaps() {
            return new ArrayList();
        }

        @Override
        public void initializeFragment(int fragment, MotionRecorder recorder) {
        }

        @Override
        public void setLapInvalid(LapHandle lap, boolean invalid) {
        }
    }

    /** A session fragment that opens any readable path and records no channel. */
    public static final class Fragment extends MotionRecorder {
        @Override
        public void setLockedOrientation(int sensorIndex, double[] orientation) {
        }

        @Override
        public void regenerate(boolean flush) {
        }

        @Override
        public boolean open(String path, byte[] bytes, boolean strict, boolean create) {
            return path != null && new File(path).canRead();
        }

        @Override
        public void setLiveComparison(MonitorListener listener) {
        }

        @Override
        public void updateFilters() {
        }

        @Override
        public void addFilterInstruction(int channel, int index, int sigma, String string, int initialCapacity, int type) {
        }

        @Override
        public void addDeviceMetadata(int channel, int type, int count, int index, int index2, int offset) {
        }

        @Override
        public double[] getOrientation(int sensorIndex) {
            return new double[0];
        }

        @Override
        public double[] calculateOrientation(int sensorIndex, double flag1, double flag2) {
            return new double[0];
        }

        @Override
        public double[] calculateGyroBias(int sensorIndex) {
            return new double[0];
        }

        @Override
        public double getInterpolatedFloat(int channel, int index, int padding, int length, double float5) {
            return Double.NaN;
        }

        @Override
        public RaceSessionTable getRecordedChannels() {
            return new RaceSessionTable();
        }

        @Override
        public String getChannelFilename(int index, int i, int i2) {
            return "";
        }

        @Override
        public BinaryRecordBuffer getChannelStatsRange(String selectedChannelName, int deviceIndex, double startTime, double endTime, MonitorListener monitor) {
            return null;
        }

        @Override
        public boolean writeChannelToDisk(String filePath, int metaType, int record, int subtask, double start, double end) {
            return false;
        }

        @Override
        public ChannelVector getChannelValueVector(String filePath, String channel, int metaType, boolean record, double subtask, double start, double end, int duration, double timeout, int interval, double threshold, int query, MonitorListener monitor) {
            return new ChannelVector(0, 0, null, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, new double[0]);
        }

        @Override
        public double getCrossCorrelationDelay(String path1, String path2) {
            return Double.NaN;
        }

        @Override
        public int registerMonitor(String string) {
            return Integer.MAX_VALUE;
        }

        @Override
        public void unregisterMonitor(int sensorIndex) {
        }

        @Override
        public BinaryRecordBuffer getMonitoredValues(boolean clear) {
            return null;
        }

        @Override
        public BinaryRecordBuffer getGeneralStats(int deviceIndex) {
            return null;
        }

        @Override
        public void pushRecordedValues(BinaryRecordBuffer values) {
        }

        @Override
        public void close() {
        }
    }
}
