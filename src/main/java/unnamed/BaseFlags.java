/*
 * Declares the constant NONE, set to zero in a static initializer.
 */
package unnamed;

public abstract class BaseFlags extends PlaceholderResources {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
