/*
 * Accepts a single string or boolean for the current field and forwards it to the ProtobufWriter.
 */
package unnamed;

import java.io.IOException;

public final class ValueEncoderContextImpl implements ValueEncoderContext {

    /**
     * fieldDescriptor2 and nullIgnored are passed unchanged to the writer, so they must be set
     * before encoding.
     */
    public FieldDescriptor2 fieldDescriptor2;
    /**
     * Only the encode methods set this; each instance accepts one value unless a caller clears it.
     */
    public boolean valueWritten = false;
    public boolean nullIgnored = false;

    public final ProtobufWriter objectEncoder;

    public ValueEncoderContextImpl(ProtobufWriter objectEncoder) {
        this.objectEncoder = objectEncoder;
    }

    @Override
    public ValueEncoderContext encodeString(String value) throws IOException {
        if (valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueWritten = true;
        objectEncoder.encodeObject(fieldDescriptor2, value, nullIgnored);
        return this;
    }

    @Override
    public ValueEncoderContext encodeBoolean(boolean value) throws IOException {
        if (valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueWritten = true;
        // Booleans are written as the int 1 or 0.
        objectEncoder.encodeInt(fieldDescriptor2, value ? 1 : 0, nullIgnored);
        return this;
    }
}
