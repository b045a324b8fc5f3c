/*
 * Holds one int constant, TYPE, whose value is 0.
 */
package unnamed;

public final class MarkerConstants {
    public static final int TYPE = 0;
}
