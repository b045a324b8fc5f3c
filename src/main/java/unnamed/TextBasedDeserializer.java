package unnamed;

/**
 * Base of the deserializers of values written as JSON strings: the text is turned into the value
 * by fromString.
 */
public abstract class TextBasedDeserializer extends ContextualDeserializer2 {
    public final Class valueClass;

    public TextBasedDeserializer(Class valueClass) {
        this.valueClass = valueClass;
    }

    /** The logical type of the values (10 for text). */
    public abstract int logicalType();

    public abstract Object fromString(DeserializationContext ctxt, String text);

    /** A string gives fromString's value; an empty array or a null its null value; anything else fails. */
    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) {
        String text = p.getValueAsString();
        if (text != null) {
            return fromString(ctxt, text.trim());
        }
        if (p.hasToken(JsonToken.VALUE_NULL)) {
            return getNullValue(ctxt);
        }
        if (p.hasToken(JsonToken.VALUE_EMBEDDED_OBJECT)) {
            Object value = p.getEmbeddedObject();
            if (value == null || valueClass.isInstance(value)) {
                return value;
            }
        }
        ctxt.reportUnexpectedToken(valueClass, p);
        return null;
    }
}
