/*
 * Builds a comparison handle from two optional session fragments, each with its own centre and
 * outer radii, plus an optional lap and three tuning values. It keeps the resulting JniApiE so
 * that fragments can pass it on.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.LapHandle;
import unnamed.MonitorListener;
import unnamed.MotionRecorder;

public class JavaNativeSessionComparison extends MonitorListener {
    final JniApiE mApi;

    public JavaNativeSessionComparison(MotionRecorder base1,
                                       double centerLatitude1,
                                       double centerLongitude1,
                                       double outerRadiusEast1,
                                       double outerRadiusNorth1,
                                       MotionRecorder base2,
                                       double centerLatitude2,
                                       double centerLongitude2,
                                       double outerRadiusEast2,
                                       double outerRadiusNorth2,
                                       LapHandle lap,
                                       int speedReducedMinPeriod,
                                       int speedReducedAccuracy,
                                       boolean optimizeInflections) {
        // Each wrapper is unwrapped to its handle, and null is passed as null. A non-null base
        // must be a JavaNativeSessionFragment and lap a JavaNativeLap, or the cast throws
        // ClassCastException.
        mApi = new JniApiE(base1 != null ? ((JavaNativeSessionFragment) base1).mApi : null,
                centerLatitude1, centerLongitude1, outerRadiusEast1, outerRadiusNorth1,
                base2 != null ? ((JavaNativeSessionFragment) base2).mApi : null,
                centerLatitude2, centerLongitude2, outerRadiusEast2, outerRadiusNorth2,
                lap != null ? ((JavaNativeLap) lap).mApi : null, speedReducedMinPeriod, speedReducedAccuracy,
                optimizeInflections);
    }
}
