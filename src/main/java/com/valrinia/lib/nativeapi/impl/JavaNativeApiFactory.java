/*
 * Builds the Java wrappers for the parser, the equation factory, session fragments, the session
 * context and session comparisons, and returns each under its abstract type. The only state held
 * here is the global context, and every fragment created by this factory receives that same
 * JavaNativeGlobalContext.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.EquationFactory;
import unnamed.GlobalConstSetter;
import unnamed.LapHandle;
import unnamed.LapTriggerSource;
import unnamed.MonitorListener;
import unnamed.MotionRecorder;
import unnamed.NativeHost;
import unnamed.NativeParser;

public class JavaNativeApiFactory {
    private final JavaNativeGlobalContext mNativeGlobalContext;

    public JavaNativeApiFactory(Object nativeGlobalContext) {
        mNativeGlobalContext = new JavaNativeGlobalContext(nativeGlobalContext);
    }

    /**
     * Leaves the global context null, so getNativeGlobalContext returns null.
     * createNativeSessionFragment then throws NullPointerException, because the fragment
     * constructor reads the context's handle.
     */
    protected JavaNativeApiFactory() {
        mNativeGlobalContext = null;
    }

    public EquationFactory createEquationFactory() {
        return new JavaEquationFactory();
    }

    public NativeParser createNativeParser(int sampleRate, int unitConfig, NativeHost base) {
        return new JavaNativeParser(sampleRate, unitConfig, base);
    }

    public MonitorListener createNativeSessionComparison(MotionRecorder base1,
                                                         double latitude1, double longitude1, double altitude1, double distance1,
                                                         MotionRecorder base2,
                                                         double latitude2, double longitude2, double altitude2, double distance2,
                                                         LapHandle lap, int sampleRate, int sampleCount, boolean continuous) {
        // Arguments are passed by position. The comparison constructor receives altitude and
        // distance as outerRadiusEast and outerRadiusNorth. It receives sampleRate, sampleCount
        // and continuous as speedReducedMinPeriod, speedReducedAccuracy and optimizeInflections.
        return new JavaNativeSessionComparison(base1, latitude1, longitude1, altitude1, distance1,
                base2, latitude2, longitude2, altitude2, distance2,
                lap, sampleRate, sampleCount, continuous);
    }

    public LapTriggerSource createNativeSessionContext(double magnetKp, boolean enableSpeedLock) {
        return new JavaNativeSessionContext(magnetKp, enableSpeedLock);
    }

    public MotionRecorder createNativeSessionFragment(int sampleRate) {
        return new JavaNativeSessionFragment(mNativeGlobalContext, sampleRate);
    }

    public GlobalConstSetter getNativeGlobalContext() {
        return mNativeGlobalContext;
    }
}
