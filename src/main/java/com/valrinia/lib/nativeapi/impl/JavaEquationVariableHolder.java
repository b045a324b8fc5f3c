/*
 * Adapts a JniApiH handle to BinaryWriter and forwards integer, floating-point and byte-range
 * values straight to it.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.BinaryWriter;

public class JavaEquationVariableHolder extends BinaryWriter {
    final JniApiH mApi;

    public JavaEquationVariableHolder(JniApiH api) {
        mApi = api;
    }

    public void setInteger(long value) {
        mApi.d(value);
    }

    @Override
    public void setFloat(double value) {
        mApi.c(value);
    }

    @Override
    public void setBytes(byte[] bytes, int offset, int length) {
        mApi.e(bytes, offset, length);
    }
}
