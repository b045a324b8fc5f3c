/*
 * Only the two shared instances TRUE and FALSE exist, since the constructor is private. Each
 * conversion maps true to 1, 1L, 1.0 or "true" and false to 0, 0L, 0.0 or "false".
 */
package unnamed;

/**
 * A JSON true or false in a tree.
 */
public final class BooleanValueNode extends ValueNode {
    public static final BooleanValueNode TRUE = new BooleanValueNode(true);
    public static final BooleanValueNode FALSE = new BooleanValueNode(false);

    public final boolean value;

    private BooleanValueNode(boolean value) {
        this.value = value;
    }

    /**
     * Writes the value through generator.writeBoolean; provider is not used.
     */
    @Override
    public final void serialize(JsonGenerator generator, BindingSpec provider) {
        generator.writeBoolean(value);
    }

    @Override
    public final int getType() {
        // A fixed type code, the same for both instances.
        return 3;
    }

    @Override
    public final JsonToken asToken() {
        return value ? JsonToken.VALUE_TRUE : JsonToken.VALUE_FALSE;
    }

    @Override
    public final boolean asBoolean() {
        return value;
    }

    @Override
    public final String asText() {
        return value ? "true" : "false";
    }

    @Override
    public final int asInt() {
        return value ? 1 : 0;
    }

    @Override
    public final long asLong() {
        return value ? 1L : 0L;
    }

    @Override
    public final double asDouble() {
        return value ? 1.0d : 0.0d;
    }
}
