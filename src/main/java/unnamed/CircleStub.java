/*
 * Holds only a constant flags value of 0 and no behaviour.
 */
package unnamed;

public final class CircleStub {
    public static final int flags = 0;
}
