/*
 * Adapts a JniApiJ to LapTriggerSource. Triggers are added, checked, cleared and committed per
 * laptime index, and fragments and laps are unwrapped to their handles before being passed on.
 * Results arrive as Object arrays and are copied into typed lists.
 */
package com.valrinia.lib.nativeapi.impl;

import java.util.ArrayList;
import java.util.List;

import unnamed.Channel;
import unnamed.GeoBounds;
import unnamed.IntPair;
import unnamed.LapHandle;
import unnamed.LapTriggerSource;
import unnamed.MotionRecorder;
import unnamed.NativeHost;

public class JavaNativeSessionContext extends LapTriggerSource {
    final JniApiJ mApi;

    public JavaNativeSessionContext(double magnetKp,
                                    boolean enableSpeedLock) {
        mApi = new JniApiJ(magnetKp, enableSpeedLock);
    }

    @Override
    public void addTrigger(int laptimeIndex, int flags, NativeHost base,
                           GeoBounds sineTableLength) {
        mApi.h(laptimeIndex, flags, base, sineTableLength);
    }

    @Override
    public List<IntPair> checkTriggers(int laptimeIndex, MotionRecorder fragment) {
        // fragment must be a non-null JavaNativeSessionFragment, because its handle is read
        // directly.
        Object[] r = mApi.f(laptimeIndex, ((JavaNativeSessionFragment) fragment).mApi);
        // A null array gives a null list, not an empty one, and each element must be an IntPair,
        // the type JniApiA.ac creates.
        if (r == null)
            return null;

        List<IntPair> result = new ArrayList<>();
        for (Object res : r)
            result.add((IntPair) res);

        return result;
    }

    @Override
    public void clearTriggers(int laptimeIndex) {
        mApi.g(laptimeIndex);
    }

    @Override
    public void commitTriggers(int laptimeIndex) {
        mApi.j(laptimeIndex);
    }

    @Override
    public List<Channel> getNewLaps() {
        Object[] r = mApi.e();
        // As in checkTriggers, null stays null; each element must be a Channel, the type
        // JniApiA.ad builds.
        if (r == null)
            return null;

        List<Channel> result = new ArrayList<>();
        for (Object res : r)
            result.add((Channel) res);

        return result;
    }

    @Override
    public void initializeFragment(int laptimeIndex, MotionRecorder fragment) {
        mApi.c(laptimeIndex, ((JavaNativeSessionFragment) fragment).mApi);
    }

    @Override
    public void setLapInvalid(LapHandle targetLap, boolean isInvalid) {
        // targetLap must be a JavaNativeLap, or the cast throws.
        mApi.i(((JavaNativeLap) targetLap).mApi, isInvalid);
    }
}
