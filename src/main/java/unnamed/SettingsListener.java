package unnamed;

/** A screen that shows a settings list. */
public interface SettingsListener {
}
