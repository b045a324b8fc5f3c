/*
 * Mutable holder for one ResourceCache reference, which is null until assigned.
 */
package unnamed;

public final class ConfigHolder {
    public ResourceCache config;
}
