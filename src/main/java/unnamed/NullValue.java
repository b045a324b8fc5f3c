/*
 * A singleton JSON null node: it serializes through bindingSpec.writeNull, reads as the text
 * "null", reports type 5, and equals any NullValue with the fixed hash 4.
 */
package unnamed;

public final class NullValue extends ValueNode {
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public final void serialize(JsonGenerator jsonGenerator, BindingSpec bindingSpec) {
        bindingSpec.writeNull(jsonGenerator);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof NullValue);
    }

    @Override
    public final int hashCode() {
        return 4;
    }

    @Override
    public final String asText() {
        return "null";
    }

    @Override
    public final int getTypeId() {
        return 5;
    }

    @Override
    public final JsonToken getValueToken() {
        return JsonToken.VALUE_NULL;
    }
}
