/*
 * Wraps a string as a JSON string node. It reports the string token, writes itself as a string or
 * as null, and converts its text to a boolean or a number on request.
 */
package unnamed;

public final class StringValueNode extends ValueNode {
    public static final StringValueNode EMPTY = new StringValueNode("");
    public final String value;

    public StringValueNode(String str) {
        this.value = str;
    }

    @Override 
    public final boolean asBoolean() {
        // Only the trimmed text "true" gives true. "false", null and any other text all give
        // false.
        String str = this.value;
        if (str == null) {
            return false;
        }
        String trim = str.trim();
        if ("true".equals(trim)) {
            return true;
        }
        "false".equals(trim);
        return false;
    }

    @Override 
    public final double asDouble() {
        String minMagnitude = NumberParser.LONG_MIN_MAGNITUDE;
        String str = this.value;
        if (str == null) {
            return 0.0d;
        }
        // Trimmed text that is empty or not a valid double gives 0.0, so " 2.5 " gives 2.5 and
        // "abc" gives 0.0.
        String trim = str.trim();
        if (trim.length() == 0) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(trim);
        } catch (NumberFormatException unused) {
            return 0.0d;
        }
    }

    @Override 
    public final int asInt() {
        return NumberParser.parseAsInt(this.value);
    }

    @Override 
    public final long asLong() {
        return NumberParser.parseAsLong(this.value);
    }

    @Override 
    public final String asText() {
        return this.value;
    }

    @Override 
    public final JsonToken asToken() {
        return JsonToken.VALUE_STRING;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Two nodes are equal when their text is equal, which matches hashCode using the text's
        // hash.
        if (obj instanceof StringValueNode) {
            return ((StringValueNode) obj).value.equals(this.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, BindingSpec provider) {
        String str = this.value;
        // A null value is written as JSON null, not as an empty string.
        if (str == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeString(str);
        }
    }

    @Override
    public final int valueTokenId() {
        return 9;
    }
}
