/*
 * Holds one shared CacheHolder, built with argument 10, in a static field.
 */
package unnamed;

public abstract class DecoderPools {
    public static final CacheHolder pool = new CacheHolder(10);
}
