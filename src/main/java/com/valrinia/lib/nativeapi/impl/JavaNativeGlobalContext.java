/*
 * Wraps a JniApiL built from the given context object and forwards named integer constants to it;
 * session fragments reach that JniApiL through mApi.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.GlobalConstSetter;

public class JavaNativeGlobalContext extends GlobalConstSetter {
    final JniApiL mApi;

    public JavaNativeGlobalContext(Object ctx) {
        mApi = new JniApiL(ctx);
    }

    @Override
    public void setGlobalConstInteger(String name, long value) {
        mApi.c(name, value);
    }
}
