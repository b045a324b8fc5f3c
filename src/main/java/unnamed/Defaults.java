/*
 * Holds one integer default, zero, set during class initialization.
 */
package unnamed;

public abstract class Defaults
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
        Defaults.class.getClassLoader();
    }
}
