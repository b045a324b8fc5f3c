/*
 * Adapts a JniApiD to MotionRecorder. The handle is created from the global context's JniApiL and
 * a samples-per-chunk value, and each recorder call is forwarded to it. Comparison wrappers are
 * unwrapped to their JniApiE handles, and untyped results are cast back to BinaryRecordBuffer,
 * ChannelVector or RaceSessionTable. The handle is package-visible so JavaNativeSessionComparison
 * and JavaNativeSessionContext can pass it on.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.BinaryRecordBuffer;
import unnamed.ChannelVector;
import unnamed.GlobalConstSetter;
import unnamed.MonitorListener;
import unnamed.MotionRecorder;
import unnamed.RaceSessionTable;

public class JavaNativeSessionFragment extends MotionRecorder {
    final JniApiD mApi;

    public JavaNativeSessionFragment(GlobalConstSetter context, int samplesPerChunk) {
        // context must be a non-null JavaNativeGlobalContext; otherwise the cast or the field read
        // throws.
        mApi = new JniApiD(((JavaNativeGlobalContext) context).mApi, samplesPerChunk);
    }

    @Override
    public void addFilterInstruction(int filterType, int outputId, int mode, String inputList, int sampleRate, int count) {
        mApi.r(filterType, outputId, mode, inputList, sampleRate, count);
    }

    @Override
    public double[] calculateGyroBias(int stationaryTimeMs) {
        return mApi.af(stationaryTimeMs);
    }

    @Override
    public double[] calculateOrientation(int sampleRate, double magnetKp, double magnetKi) {
        return mApi.ae(sampleRate, magnetKp, magnetKi);
    }

    @Override
    public void close() {
        mApi.d();
    }

    @Override
    public String getChannelFilename(int preAnchor, int postAnchor, int extraTrailingSamples) {
        return mApi.t(preAnchor, postAnchor, extraTrailingSamples);
    }

    @Override
    public BinaryRecordBuffer getChannelStatsRange(String channelName, int rateHz, double startPosition, double endPosition, MonitorListener cmp) {
        // A null comparison is passed as null, and the result must be a BinaryRecordBuffer, the
        // type JniApiA.k wraps around a byte array.
        return (BinaryRecordBuffer) mApi.v(channelName, rateHz, startPosition, endPosition, cmp != null ? ((JavaNativeSessionComparison) cmp).mApi : null);
    }

    @Override
    public ChannelVector getChannelValueVector(String referenceName, String targetName, int refRateHz, boolean scanForSpikes, double shift, double scale, double offset, int sampleRate, double spikeLimit, int pad, double spikeFrequency, int number, MonitorListener cmp) {
        // Arguments are passed in order, and the result must be a ChannelVector, as JniApiA.j
        // builds from its nine values.
        return (ChannelVector) mApi.j(referenceName, targetName, refRateHz, scanForSpikes, shift, scale, offset, sampleRate, spikeLimit, pad, spikeFrequency, number, cmp != null ? ((JavaNativeSessionComparison) cmp).mApi : null);
    }

    @Override
    public double getCrossCorrelationDelay(String probeName, String targetName) {
        return mApi.aa(probeName, targetName);
    }

    @Override
    public BinaryRecordBuffer getGeneralStats(int statsType) {
        return (BinaryRecordBuffer) mApi.o(statsType);
    }

    @Override
    public double getInterpolatedFloat(int index, int sampleRate, int channelId, int componentIndex, double baseFrequencyRef) {
        return mApi.n(index, sampleRate, channelId, componentIndex, baseFrequencyRef);
    }

    @Override
    public BinaryRecordBuffer getMonitoredValues(boolean isContinuous) {
        return (BinaryRecordBuffer) mApi.y(isContinuous);
    }

    @Override
    public double[] getOrientation(int algorithmType) {
        return mApi.ab(algorithmType);
    }

    @Override
    public RaceSessionTable getRecordedChannels() {
        // Expects a RaceSessionTable, the type JniApiA.g creates and JniApiA.h and i fill with
        // nodes and entries.
        return (RaceSessionTable) mApi.k();
    }

    @Override
    public void addDeviceMetadata(int deviceFamily, int deviceModel, int firmwareVersion, int hardwareRevision, int sampleRateHz, int gpsPpm) {
        mApi.e(deviceFamily, deviceModel, firmwareVersion, hardwareRevision, sampleRateHz, gpsPpm);
    }

    @Override
    public boolean open(String pathName, byte[] sessionMetadata, boolean isContinuous, boolean preserve) {
        return mApi.c(pathName, sessionMetadata, isContinuous);
    }

    @Override
    public void pushRecordedValues(BinaryRecordBuffer data) {
        // data is handed on as it is; JniApiA.l and m expose its byte array and its size.
        mApi.f(data);
    }

    @Override
    public void regenerate(boolean partial) {
        mApi.ad(partial);
    }

    @Override
    public int registerMonitor(String channelName) {
        return mApi.w(channelName);
    }

    @Override
    public void setLiveComparison(MonitorListener comparison) {
        // A null comparison is forwarded as null instead of being unwrapped.
        mApi.q(comparison != null ? ((JavaNativeSessionComparison) comparison).mApi : null);
    }

    @Override
    public void setLockedOrientation(int euler0, double[] euler1) {
        mApi.ac(euler0, euler1);
    }

    @Override
    public void unregisterMonitor(int channelIndex) {
        mApi.x(channelIndex);
    }

    @Override
    public void updateFilters() {
        mApi.s();
    }

    @Override
    public boolean writeChannelToDisk(String base, int latOrGapValue, int height, int velocity, double course, double accuracy) {
        return mApi.p(base, latOrGapValue, height, velocity, course, accuracy);
    }
}
