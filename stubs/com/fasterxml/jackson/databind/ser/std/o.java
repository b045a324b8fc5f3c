// Stand-in for Jackson Databind's short[] serializer (obfuscated name o): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class o extends p {
    public o(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((short[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        short[] array = (short[]) value;
        gen.writeStartArray();
        for (short item : array) {
            gen.writeNumber((int) item);
        }
        gen.writeEndArray();
    }
}
