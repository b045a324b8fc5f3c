package unnamed;

import java.io.IOException;

/** Writes a String (kind 0) or a Boolean (kind 1) as a JSON primitive. */
public final class PrimitiveAdapter implements ow2 {
    public final int kind;

    public PrimitiveAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object value, Object context) throws IOException {
        ValueEncoderContext out = (ValueEncoderContext) context;
        if (kind == 0) {
            out.encodeString((String) value);
        } else {
            out.encodeBoolean((Boolean) value);
        }
    }
}
