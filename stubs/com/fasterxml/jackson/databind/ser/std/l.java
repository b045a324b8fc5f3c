// Stand-in for Jackson Databind's float[] serializer (obfuscated name l): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class l extends p {
    public l(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((float[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        float[] array = (float[]) value;
        gen.writeStartArray();
        for (float item : array) {
            gen.writeNumber(item);
        }
        gen.writeEndArray();
    }
}
