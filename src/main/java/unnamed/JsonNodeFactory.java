package unnamed;

/**
 * Makes the nodes of a JSON tree.
 */
public final class JsonNodeFactory {
    public static final JsonNodeFactory instance = new JsonNodeFactory();

    public final JsonArrayNode arrayNode() {
        return new JsonArrayNode(this);
    }

    public final JsonObjectNode objectNode() {
        return new JsonObjectNode(this);
    }

    public final StringValueNode textNode(String text) {
        return text == null ? null : text.isEmpty() ? StringValueNode.EMPTY : new StringValueNode(text);
    }

    public final DoubleNode numberNode(double value) {
        return new DoubleNode(value);
    }

    public final NullValue nullNode() {
        return NullValue.INSTANCE;
    }
}
