/*
 * Holds a single Settings2 reference set at construction.
 */
package unnamed;

public final class ResourceHolder {
    public final Settings2 settings;

    public ResourceHolder(Settings2 settings) {
        this.settings = settings;
    }
}
