package unnamed;

/**
 * The settings as the unit formatters read them: the string tables and formatters take their
 * decimals and units through this view of the app settings.
 */
public final class ConfigTable extends Decimals {
    public final AppSettings settings;

    public ConfigTable(AppSettings settings) {
        this.settings = settings;
    }
}
