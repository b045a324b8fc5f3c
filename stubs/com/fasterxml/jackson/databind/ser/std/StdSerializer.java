// Stand-in for Jackson Databind's StdSerializer, under its own name: the shared lookups, as on p.
package com.fasterxml.jackson.databind.ser.std;

import unnamed.BindingSpec;
import unnamed.ConfigProvider;
import unnamed.FormatInfo;
import unnamed.SerializerBase;

public final class StdSerializer {
    private StdSerializer() {
    }

    public static FormatInfo findFormatOverrides(BindingSpec provider, ConfigProvider property, Class type) {
        return p.k(provider, property, type);
    }

    public static SerializerBase findContextualConvertingSerializer(BindingSpec provider, ConfigProvider property, SerializerBase existing) {
        return p.j(provider, property, existing);
    }
}
