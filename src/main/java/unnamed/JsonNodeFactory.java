/*
 * Creates the nodes of a JSON tree, and readTree builds a tree from a parser's tokens by
 * recursion. Objects and arrays call readTree once for each member, and each scalar token maps to
 * one node.
 */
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
        // Null text gives null, and empty text gives the shared EMPTY node.
        return text == null ? null : text.isEmpty() ? StringValueNode.EMPTY : new StringValueNode(text);
    }

    public final DoubleNode numberNode(double value) {
        return new DoubleNode(value);
    }

    public final NullValue nullNode() {
        return NullValue.INSTANCE;
    }

    /**
     * Reads the value at the parser's current token (the next one where there is none) as a
     * tree, leaving the parser on its last token.
     */
    public final JsonValue readTree(JsonParser p) {
        JsonToken t = p.currentToken();
        // With no current token it advances once, and at the end of input it returns null.
        if (t == null) {
            t = p.nextToken();
            if (t == null) {
                return null;
            }
        }
        switch (t) {
            case START_OBJECT:
            // Starting on FIELD_NAME reads the rest of an object that is already open. The parser
            // only skips the opening token when the current token is START_OBJECT.
            case FIELD_NAME: {
                JsonObjectNode object = objectNode();
                if (t == JsonToken.START_OBJECT) {
                    t = p.nextToken();
                }
                // Each pass reads a name, moves onto its value and recurses. The loop stops at the
                // first token that is not a name, normally END_OBJECT, and the parser is left
                // there.
                for (; t == JsonToken.FIELD_NAME; t = p.nextToken()) {
                    String name = p.q();
                    p.nextToken();
                    object.put(name, readTree(p));
                }
                return object;
            }
            case START_ARRAY: {
                JsonArrayNode array = arrayNode();
                // Each pass moves onto the next element before recursing, so an empty array
                // returns as soon as it reaches END_ARRAY.
                while (p.nextToken() != JsonToken.END_ARRAY) {
                    array.add(readTree(p));
                }
                return array;
            }
            case VALUE_STRING:
                return textNode(p.getText());
            case VALUE_NUMBER_INT:
                // Integer tokens are always read as long.
                return new LongNumericValue(p.getLongValue());
            case VALUE_NUMBER_FLOAT:
                return numberNode(p.getDoubleValue());
            case VALUE_TRUE:
                return BooleanValueNode.TRUE;
            case VALUE_FALSE:
                return BooleanValueNode.FALSE;
            case VALUE_NULL:
                return nullNode();
            default:
                // Any other token, such as a stray END_ARRAY, is thrown as a
                // MismatchedInputException through sneakyThrow.
                throw DeserializationContext.sneakyThrow(new MismatchedInputException(p, "Unexpected token " + t + " for a tree value"));
        }
    }
}
