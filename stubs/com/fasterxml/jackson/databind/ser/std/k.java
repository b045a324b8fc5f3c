// Stand-in for Jackson Databind's double[] serializer (obfuscated name k): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class k extends p {
    public k(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((double[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        double[] array = (double[]) value;
        gen.writeStartArray();
        for (double item : array) {
            gen.writeNumber(item);
        }
        gen.writeEndArray();
    }
}
