/*
 * Replays a recorded token stream as a JSON parser. nextToken moves position through tokens, and
 * every accessor reads current together with the entry of values at the same index, so the two
 * lists are read in lockstep and must line up entry for entry. Numeric accessors all go through
 * number(), which throws when the value is not a Number. The text accessors build on N(). close
 * and p only change state that nextToken and the accessors later check.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

/**
 * Reads back tokens recorded in a buffer: tokens.get(i) is the i-th token and values.get(i) what
 * it holds (the field name, the text, the number or the embedded object; null for the others).
 */
public final class BufferParser extends JsonWriter2 {
    public final List tokens;
    public final List values;
    public JsonNodeCodec codec;
    /**
     * Starts at -1 so the first nextToken lands on index 0; value() yields null until then.
     */
    public int position = -1;
    public JsonToken current;
    public boolean closed;
    public Object currentValue;

    public BufferParser(List tokens, List values, JsonNodeCodec codec) {
        this.tokens = tokens;
        this.values = values;
        this.codec = codec;
    }

    /**
     * Bounds-checked so reads before the first token or after the end give null instead of an
     * index error.
     */
    private Object value() {
        return position >= 0 && position < values.size() ? values.get(position) : null;
    }

    private Number number() {
        Object v = value();
        if (v instanceof Number) {
            return (Number) v;
        }
        // sneakyThrow lets the checked MismatchedInputException escape methods that declare no
        // exception.
        throw DeserializationContext.sneakyThrow(new MismatchedInputException(this, "Current token (" + current + ") not numeric"));
    }

    @Override
    public final JsonToken nextToken() {
        // At the end, or once closed, position is parked at tokens.size(), so value() returns null
        // and later calls keep returning null.
        if (closed || position + 1 >= tokens.size()) {
            current = null;
            position = tokens.size();
            return null;
        }
        position++;
        current = (JsonToken) tokens.get(position);
        return current;
    }

    @Override
    public final JsonToken getCurrentToken() {
        return current;
    }

    @Override
    public final JsonParser skipChildren() {
        // Counts nesting from the start token: tokens with flag n raise the count and those with o
        // lower it, so the loop stops just after the matching close. If the stream runs out first,
        // it stops there. On any other current token nothing moves.
        if (current == JsonToken.START_OBJECT || current == JsonToken.START_ARRAY) {
            int open = 1;
            while (open > 0) {
                JsonToken t = nextToken();
                if (t == null) {
                    break;
                }
                if (t.n) {
                    open++;
                } else if (t.o) {
                    open--;
                }
            }
        }
        return this;
    }

    @Override
    public final void close() throws IOException {
        closed = true;
    }

    @Override
    public final BigDecimal getDecimalValue() {
        Number n = number();
        // Non-BigDecimal numbers go through their decimal text, so a Double 0.1 becomes 0.1 and
        // not its exact binary expansion.
        return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
    }

    @Override
    public final double getDoubleValue() {
        return number().doubleValue();
    }

    @Override
    public final Object getEmbeddedObject() {
        return current == JsonToken.VALUE_EMBEDDED_OBJECT ? value() : null;
    }

    @Override
    public final float getFloatValue() {
        return number().floatValue();
    }

    @Override
    public final int getIntValue() {
        return number().intValue();
    }

    @Override
    public final long getLongValue() {
        return number().longValue();
    }

    /**
     * Maps the held number's class to a code: Integer, Short or Byte 0, Long 1, BigInteger 2,
     * Float 3, BigDecimal 5, and any other Number, such as Double, 4.
     */
    @Override
    public final int G() {
        Number n = number();
        if (n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return 0;
        }
        if (n instanceof Long) {
            return 1;
        }
        if (n instanceof BigInteger) {
            return 2;
        }
        if (n instanceof Float) {
            return 3;
        }
        return n instanceof BigDecimal ? 5 : 4;
    }

    @Override
    public final Number H() {
        return number();
    }

    @Override
    public final Number I() {
        return number();
    }

    @Override
    public final Object J() {
        return null;
    }

    @Override
    public final JsonState K() {
        return null;
    }

    @Override
    public final ParserFeatures L() {
        return new ParserFeatures(0);
    }

    @Override
    public final short M() {
        return number().shortValue();
    }

    @Override
    public final String N() {
        if (current == null) {
            return null;
        }
        // For strings, field names and numbers the text comes from the stored value; any other
        // token gives its own asString text.
        if (current == JsonToken.VALUE_STRING || current == JsonToken.FIELD_NAME || current.isNumeric) {
            Object v = value();
            return v == null ? null : v.toString();
        }
        return current.asString();
    }

    @Override
    public final char[] O() {
        String text = N();
        return text == null ? null : text.toCharArray();
    }

    @Override
    public final int P() {
        String text = N();
        return text == null ? 0 : text.length();
    }

    @Override
    public final int Q() {
        return 0;
    }

    @Override
    public final Marker2 R() {
        return y();
    }

    @Override
    public final Object S() {
        return null;
    }

    /**
     * Numbers are truncated through intValue, true gives 1, and a string is trimmed and parsed, so
     * " 42 " gives 42 and "4x" gives 0. false, null and any other token also give 0.
     */
    @Override
    public final int T() {
        if (current != null && current.isNumeric) {
            return getIntValue();
        }
        if (current == JsonToken.VALUE_TRUE) {
            return 1;
        }
        if (current == JsonToken.VALUE_STRING) {
            try {
                return Integer.parseInt(N().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same rules as T but with long parsing, so "9000000000" is kept whole where T would give 0.
     */
    @Override
    public final long U() {
        if (current != null && current.isNumeric) {
            return getLongValue();
        }
        if (current == JsonToken.VALUE_TRUE) {
            return 1L;
        }
        if (current == JsonToken.VALUE_STRING) {
            try {
                return Long.parseLong(N().trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    @Override
    public final String V() {
        if (current == JsonToken.VALUE_STRING || current == JsonToken.FIELD_NAME) {
            return N();
        }
        // Null, VALUE_NULL and non-scalar tokens such as START_OBJECT give null; other scalars,
        // such as numbers and booleans, fall through to N().
        if (current == null || current == JsonToken.VALUE_NULL || !current.isScalar) {
            return null;
        }
        return N();
    }

    @Override
    public final boolean W() {
        return current != null;
    }

    @Override
    public final boolean X(JsonToken t) {
        return current == t;
    }

    @Override
    public final boolean Y() {
        return false;
    }

    @Override
    public final boolean a0() {
        return current == JsonToken.VALUE_NUMBER_INT;
    }

    @Override
    public final boolean b0() {
        return current == JsonToken.START_ARRAY;
    }

    @Override
    public final boolean c0() {
        return current == JsonToken.START_OBJECT;
    }

    @Override
    public final boolean d0() {
        // True only for a float token whose value is NaN or infinite; an int token is never
        // tested.
        if (current != JsonToken.VALUE_NUMBER_FLOAT) {
            return false;
        }
        double d = getDoubleValue();
        return Double.isNaN(d) || Double.isInfinite(d);
    }

    @Override
    public final int h0(BinaryVariant variant, ByteBufferOutputStream out) throws IOException {
        byte[] data = u(variant);
        if (data == null) {
            return 0;
        }
        out.write(data, 0, data.length);
        return data.length;
    }

    @Override
    public final boolean i0() {
        return false;
    }

    @Override
    public final void j0(JsonNodeCodec codec) {
        this.codec = codec;
    }

    @Override
    public final void k0(Object value) {
        this.currentValue = value;
    }

    @Override
    public final boolean n() {
        return true;
    }

    @Override
    public final boolean o() {
        return true;
    }

    /**
     * Clears only current; position stays, so the next nextToken still continues after the cleared
     * token.
     */
    @Override
    public final void p() {
        current = null;
    }

    /**
     * Outside a field name, walks back from the current token. Tokens with flag o raise depth, so
     * closed sibling containers are skipped. A token with n at depth 0 is the enclosing
     * container's start with no field name before it, so the result is null. A FIELD_NAME at depth
     * 0 names the field that holds the current value.
     */
    @Override
    public final String q() {
        if (current == JsonToken.FIELD_NAME) {
            return (String) value();
        }
        for (int i = position - 1, depth = 0; i >= 0; i--) {
            JsonToken t = (JsonToken) tokens.get(i);
            if (t.o) {
                depth++;
            } else if (t.n) {
                if (depth == 0) {
                    return null;
                }
                depth--;
            } else if (t == JsonToken.FIELD_NAME && depth == 0) {
                return (String) values.get(i);
            }
        }
        return null;
    }

    @Override
    public final int s() {
        return current == null ? 0 : current.id;
    }

    @Override
    public final BigInteger t() {
        Number n = number();
        return n instanceof BigInteger ? (BigInteger) n : BigInteger.valueOf(n.longValue());
    }

    /**
     * A byte[] value is returned as the very array held in values. A string is decoded with the
     * MIME Base64 decoder, which ignores characters outside the Base64 alphabet, such as line
     * breaks.
     */
    @Override
    public final byte[] u(BinaryVariant variant) {
        Object v = value();
        if (v instanceof byte[]) {
            return (byte[]) v;
        }
        if (current == JsonToken.VALUE_STRING) {
            return java.util.Base64.getMimeDecoder().decode(N());
        }
        throw DeserializationContext.sneakyThrow(new MismatchedInputException(this, "Current token (" + current + ") not VALUE_STRING or VALUE_EMBEDDED_OBJECT, cannot access as binary"));
    }

    @Override
    public final boolean v() {
        if (current == JsonToken.VALUE_TRUE) {
            return true;
        }
        if (current == JsonToken.VALUE_FALSE) {
            return false;
        }
        throw DeserializationContext.sneakyThrow(new MismatchedInputException(this, "Current token (" + current + ") not of boolean type"));
    }

    @Override
    public final byte w() {
        return number().byteValue();
    }

    @Override
    public final JsonNodeCodec x() {
        return codec;
    }

    /**
     * Builds a new marker on each call from the current position, with -1 for the other numeric
     * parts.
     */
    @Override
    public final Marker2 y() {
        return new Marker2(null, -1L, position, -1, -1);
    }

    @Override
    public final String z() {
        return q();
    }
}
