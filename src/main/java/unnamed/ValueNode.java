package unnamed;

/**
 * A JSON scalar node: it has no children.
 */
public abstract class ValueNode extends SerializableValue {
    @Override
    public final JsonValue get(int index) {
        return null;
    }

    @Override
    public final JsonValue get(String name) {
        return null;
    }
}
