/*
 * Holds one shared DefaultSettings instance, created when the class initializes.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final DefaultSettings defaultInstance = new DefaultSettings();
}
