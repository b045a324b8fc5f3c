// Stand-in for Jackson Databind's boolean[] serializer (obfuscated name j): writes the array as a JSON array.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.JsonGenerator;

public final class j extends p {
    public j(Class handledType) {
        super(handledType);
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || ((boolean[]) value).length == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        boolean[] array = (boolean[]) value;
        gen.writeStartArray();
        for (boolean item : array) {
            gen.writeBoolean(item);
        }
        gen.writeEndArray();
    }
}
