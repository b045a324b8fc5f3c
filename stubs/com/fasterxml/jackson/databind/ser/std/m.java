// Stand-in for Jackson Databind's int[] serializer (obfuscated name m): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class m extends p {
    public m(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((int[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        int[] array = (int[]) value;
        gen.writeStartArray();
        for (int item : array) {
            gen.writeNumber(item);
        }
        gen.writeEndArray();
    }
}
