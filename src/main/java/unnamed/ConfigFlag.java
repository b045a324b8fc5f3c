package unnamed;

/**
 * A stored or server-sent licence state: its format code, whether it is enabled, a name and the
 * value that holds its settings as JSON.
 */
public final class ConfigFlag {
    public int code;
    public boolean enabled;
    public String name;
    public String value;

    /** The settings the value holds, or fallback when it holds none. */
    public ConfigSettings resolve(JsonStore store, ConfigSettings fallback) {
        ConfigSettings settings = value != null ? (ConfigSettings) store.readString(ConfigSettings.class, value) : null;
        return settings != null ? settings : fallback;
    }
}
