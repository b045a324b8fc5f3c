/*
 * A BaseSettings subtype that adds nothing; it is built with defaults or from another BaseSettings
 * through the base constructor.
 */
package unnamed;

public final class ExtendedConfig extends BaseSettings {
    public ExtendedConfig(BaseSettings other) {
        super(other);
    }

    public ExtendedConfig() {
    }
}
