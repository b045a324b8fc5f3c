package unnamed;

/**
 * A screen showing a settings list, told by its presenter what changed: a flag of the screen, one
 * item, or the whole data.
 */
public interface SettingsListener {
    void onFlagChanged(boolean value);

    void onItemChanged(int index);

    void onDataChanged();
}
