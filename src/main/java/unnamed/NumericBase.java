package unnamed;

/**
 * A JSON number node.
 */
public abstract class NumericBase extends ValueNode {
    @Override
    public boolean asBoolean() {
        return readLong() != 0L;
    }
}
