package unnamed;

/**
 * The settings that the {@link AppContainer} owns; it defines every key with its default.
 */
public final class AppSettings extends AxisKind {
    public static final String DEFAULT_UNITS = "metric";
    public static final TemperatureUnit DEFAULT_TEMPERATURE_UNITS = TemperatureUnit.Celsius;
    public static final String DEFAULT_PRESSURE_UNITS = "bar";
    public static final DeviceSelector DEFAULT_MAP_PATH_CHANNEL = DEFAULT_PATH_CHANNEL;
    public static final DeviceSelector DEFAULT_XY_X_CHANNEL = defaultXAxisChannel;
    public static final DeviceSelector DEFAULT_XY_Y_CHANNEL = defaultYAxisChannel;

    public final AppContainer owner;

    public AppSettings(AppContainer owner) {
        this.owner = owner;
    }

    /** The constant named by the string under key; def when none or an unknown name is stored. */
    public final <E extends Enum<E>> E getEnum(Class<E> type, String key, E def) {
        String name = getString(key);
        try {
            return name != null ? Enum.valueOf(type, name) : def;
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
