/*
 * Holds a single public int constant, flags, whose value is 0.
 */
package unnamed;

public final class PolylineStub {
    public static final int flags = 0;
}
