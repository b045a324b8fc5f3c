/*
 * Holds one int constant, flag, equal to 0, and nothing else.
 */
package unnamed;

public final class BitmapDescriptorStub {
    public static final int flag = 0;
}
