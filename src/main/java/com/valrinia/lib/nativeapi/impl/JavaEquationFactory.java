/*
 * Creates equations and variables through one JniApiG that lives as long as the factory, wrapping
 * each returned handle in JavaEquation or JavaEquationVariableHolder. Constants and macros are
 * passed to that same JniApiG.
 */
package com.valrinia.lib.nativeapi.impl;

import unnamed.BinaryWriter;
import unnamed.EquationFactory;
import unnamed.NumericValue;

public class JavaEquationFactory extends EquationFactory {
    final JniApiG mApi = new JniApiG();

    @Override
    public NumericValue createEquation(String equation) {
        // A null handle gives null instead of a wrapper, so callers must check the result.
        JniApiF e = (JniApiF) mApi.c(equation);
        if (e == null)
            return null;

        return new JavaEquation(e);
    }

    @Override
    public BinaryWriter createVariable(String variableName) {
        JniApiH v = (JniApiH) mApi.e(variableName);
        if (v == null)
            return null;

        return new JavaEquationVariableHolder(v);
    }
    
    public void setConstInteger(String name, int value) {
        mApi.d(name, value);
    }
    
    @Override
    public void setVariableMacro(String macroName, String value) {
        mApi.f(macroName, value);
    }
}
