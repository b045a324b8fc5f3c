/*
 * A RingState subclass that only forwards its size argument to the parent constructor.
 */
package unnamed;

public final class DefaultStateHolder extends RingState {
    public DefaultStateHolder(int sizeField) {
        super(sizeField);
    }
}
