/*
 * A TransformFunction that returns its input unchanged, null included.
 */
package unnamed;

public final class IdentityTransform implements TransformFunction {
    @Override
    public final Value transform(Value value) {
        return value;
    }
}
