// Stand-in for Jackson Databind's long[] serializer (obfuscated name n): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class n extends p {
    public n(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((long[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        long[] array = (long[]) value;
        gen.writeStartArray();
        for (long item : array) {
            gen.writeNumber(item);
        }
        gen.writeEndArray();
    }
}
