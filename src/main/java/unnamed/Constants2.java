/*
 * Holds one shared default configuration object, created when the class loads.
 */
package unnamed;

public abstract class Constants2 {

    public static final DefaultConfig DEFAULT = new DefaultConfig();

}
