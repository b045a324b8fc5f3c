package unnamed;

import java.util.Base64;

/**
 * Serializer of a primitive array written as one JSON string: kind 0 a byte[] as Base64 text,
 * kind 3 a char[] as its chars.
 */
public final class PrimitiveArraySerializer extends com.fasterxml.jackson.databind.ser.std.p {
    public final int kind;

    public PrimitiveArraySerializer(int kind) {
        super(kind == 0 ? byte[].class : char[].class);
        this.kind = kind;
    }

    @Override
    public boolean d(BindingSpec provider, Object value) {
        return value == null || (kind == 0 ? ((byte[]) value).length : ((char[]) value).length) == 0;
    }

    @Override
    public void f(Object value, JsonGenerator gen, BindingSpec provider) {
        gen.writeString(kind == 0 ? Base64.getEncoder().encodeToString((byte[]) value) : new String((char[]) value));
    }
}
