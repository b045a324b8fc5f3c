package unnamed;

/**
 * The kinds of token a JSON parser returns and a generator writes. hasTypeId marks the shapes
 * (object and array starts) that carry a type id as a property of their own.
 */
public enum JsonToken {
    NOT_AVAILABLE(null, 0),
    START_OBJECT("{", 1),
    END_OBJECT("}", 2),
    START_ARRAY("[", 3),
    END_ARRAY("]", 4),
    FIELD_NAME(null, 5),
    VALUE_EMBEDDED_OBJECT(null, 12),
    VALUE_STRING(null, 6),
    VALUE_NUMBER_INT(null, 7),
    VALUE_NUMBER_FLOAT(null, 8),
    VALUE_TRUE("true", 9),
    VALUE_FALSE("false", 10),
    VALUE_NULL("null", 11);

    public final String text;
    public final int id;
    public final boolean hasTypeId;
    /** Starts a structure (object or array). */
    public final boolean n;
    /** Ends a structure (object or array). */
    public final boolean o;
    public final boolean isNumeric;
    public final boolean isScalar;
    public final boolean _isScalar;

    JsonToken(String text, int id) {
        this.text = text;
        this.id = id;
        this.hasTypeId = id == 1 || id == 3;
        this.n = hasTypeId;
        this.o = id == 2 || id == 4;
        this.isNumeric = id == 7 || id == 8;
        this.isScalar = id >= 6;
        this._isScalar = this.isScalar;
    }

    public final String asString() {
        return text;
    }

    public final boolean isBoolean() {
        return this == VALUE_TRUE || this == VALUE_FALSE;
    }

    public final boolean isStructStart() {
        return hasTypeId;
    }
}
