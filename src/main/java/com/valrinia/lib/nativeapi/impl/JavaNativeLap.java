/*
 * Holds a JniApiK so other wrappers can pass it on; the argument must be a JniApiK.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.LapHandle;

public class JavaNativeLap extends LapHandle {
    final JniApiK mApi;

    public JavaNativeLap(Object api) {
        mApi = (JniApiK) api;
    }
}
