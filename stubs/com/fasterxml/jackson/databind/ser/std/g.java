// Stand-in for Jackson Databind's ToStringSerializer (obfuscated name g): writes a value as its string.
package com.fasterxml.jackson.databind.ser.std;

import java.math.BigDecimal;

public class g extends unnamed.ToStringSerializerBase {
    /** For BigDecimal: the plain digits, without an exponent. */
    public static final g n = new g(0, BigDecimal.class);
    /** For any other value. */
    public static final g o = new g(0, Object.class);

    public g(int ignored, Class handledType) {
        super(ignored, handledType);
    }

    @Override
    public String toStringValue(Object value) {
        if (value instanceof BigDecimal && j == BigDecimal.class) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }
}
