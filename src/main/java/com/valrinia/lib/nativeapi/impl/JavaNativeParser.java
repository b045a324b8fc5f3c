/*
 * Adapts a JniApiB to NativeParser. The handle is built from this parser, the sample rate, the
 * unit configuration and the host, and each data, reset and time-difference call is forwarded to
 * it.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.ByteLineBuffer;
import unnamed.NativeHost;
import unnamed.NativeParser;

public class JavaNativeParser extends NativeParser {
    final JniApiB mApi;

    public JavaNativeParser(int sampleRate, int unitConfig, NativeHost base) {
        mApi = new JniApiB(this, sampleRate, unitConfig, base);
    }

    @Override
    public void handleData(ByteLineBuffer data, ByteLineBuffer dataSkew) {
        mApi.c(data, dataSkew);
    }

    @Override
    public void reset() {
        mApi.d();
    }

    @Override
    public void setRealtimeDifference(long realTimeUtcMs, long gpsTimeUtcMs) {
        mApi.e(realTimeUtcMs, gpsTimeUtcMs);
    }
}
