package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Reads JSON tokens one by one. The short names are the parser's primitives as its subclasses
 * implement them; the long names used by the deserializers are built on them.
 */
public abstract class JsonParser implements Closeable {

    public JsonParser() {
    }

    public abstract JsonToken nextToken();

    public abstract JsonToken getCurrentToken();

    public abstract JsonParser skipChildren();

    @Override
    public abstract void close() throws IOException;

    public abstract BigDecimal getDecimalValue();

    public abstract double getDoubleValue();

    public abstract Object getEmbeddedObject();

    public abstract float getFloatValue();

    public abstract int getIntValue();

    public abstract long getLongValue();

    /** Number type of the current token (0 int, 1 long, 2 big integer, 3 float, 4 double, 5 big decimal). */
    public abstract int G();

    /** Number value of the current token. */
    public abstract Number H();

    /** Number value of the current token, exactly as written. */
    public abstract Number I();

    /** Native object id of the current token, if any. */
    public abstract Object J();

    /** The parsing context (nesting level). */
    public abstract JsonState K();

    /** The read capabilities of the format. */
    public abstract ParserFeatures L();

    /** Short value of the current number token. */
    public abstract short M();

    /** Text of the current token. */
    public abstract String N();

    /** Characters of the current token's text. */
    public abstract char[] O();

    /** Length of the current token's text. */
    public abstract int P();

    /** Offset of the current token's text in O(). */
    public abstract int Q();

    /** Where the current token starts. */
    public abstract Marker2 R();

    /** Native type id of the current token, if any. */
    public abstract Object S();

    /** The current value as an int, 0 where it cannot be converted. */
    public abstract int T();

    /** The current value as a long, 0 where it cannot be converted. */
    public abstract long U();

    /** The current value as a String; null for structures. */
    public abstract String V();

    /** Whether there is a current token. */
    public abstract boolean W();

    /** Whether the current token is t. */
    public abstract boolean X(JsonToken t);

    /** Whether the text is held as characters. */
    public abstract boolean Y();

    /** Whether the current token is an int number. */
    public abstract boolean a0();

    /** Whether the current token starts an array. */
    public abstract boolean b0();

    /** Whether the current token starts an object. */
    public abstract boolean c0();

    /** Whether the current number is NaN or infinite. */
    public abstract boolean d0();

    /** Writes the decoded binary value to out and returns its length. */
    public abstract int h0(BinaryVariant variant, ByteBufferOutputStream out) throws IOException;

    /** Whether the format needs a codec of its own. */
    public abstract boolean i0();

    /** Sets the codec that reads trees and values. */
    public abstract void j0(JsonNodeCodec codec);

    /** Sets the value being built at the current level. */
    public abstract void k0(Object value);

    /** Whether the format has native object ids. */
    public abstract boolean n();

    /** Whether the format has native type ids. */
    public abstract boolean o();

    /** Forgets the current token. */
    public abstract void p();

    /** Name of the current field. */
    public abstract String q();

    /** Id of the current token, 0 where there is none. */
    public abstract int s();

    public abstract BigInteger t();

    public abstract byte[] u(BinaryVariant variant);

    public abstract boolean v();

    public abstract byte w();

    /** The codec. */
    public abstract JsonNodeCodec x();

    /** Where the parser is now. */
    public abstract Marker2 y();

    /** Name of the current field. */
    public abstract String z();

    public final JsonToken r() {
        return getCurrentToken();
    }

    public final JsonToken currentToken() {
        return getCurrentToken();
    }

    public final JsonToken g0() {
        return nextToken();
    }

    public final boolean hasToken(JsonToken t) {
        return X(t);
    }

    public final boolean isExpectedStartArrayToken() {
        return b0();
    }

    public final String getText() {
        return N();
    }

    public final String getValueAsString() {
        return V();
    }

    public final byte getByteValue() {
        return w();
    }

    public final Marker2 getLocation() {
        return y();
    }

    public final byte[] getBinaryValue(BinaryVariant variant) throws IOException {
        return u(variant);
    }

    public final void setCodec(JsonNodeCodec codec) {
        j0(codec);
    }

    /**
     * Reads a log upload response: the wait before the next upload (nextRequestWaitMillis, as a
     * number or a numeric string), 0 when it is not given.
     */
    public static LongBox parse(BufferedReader reader) throws IOException {
        android.util.JsonReader json = new android.util.JsonReader(reader);
        long wait = 0L;
        json.beginObject();
        while (json.hasNext()) {
            if ("nextRequestWaitMillis".equals(json.nextName())) {
                wait = json.peek() == android.util.JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new LongBox(wait);
    }
}
