/*
 * Presents an equation handle as a NumericValue; each method forwards to the wrapped JniApiF and
 * returns its result unchanged.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.NumericValue;

public class JavaEquation extends NumericValue {
    private final JniApiF mApi;

    public JavaEquation(JniApiF api) {
        mApi = api;
    }

    public boolean isInteger() {
        return mApi.c();
    }

    public long solveInteger() {
        return mApi.e();
    }

    @Override
    public double solveFloat() {
        return mApi.d();
    }

    @Override
    public String asString() {
        return mApi.f();
    }
}
