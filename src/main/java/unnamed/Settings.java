/*
 * Current values live in an in-memory map. Each define call seeds a key from the preferences, or
 * from its default when no preferences are attached. Each put updates the map and writes through
 * to SharedPreferences when they are attached. Getters read only that map, so a key that was never
 * defined reads as null, 0 or false. Every put ends in notifyChanged, which hands the settings
 * object to each registered listener.
 */
package unnamed;

import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The app's settings: each key is defined with its default, read from the preferences file, and
 * held in {@link #values}. A put stores the value, writes it through and tells every change
 * listener ({@link ResultCallback6}).
 */
public class Settings {
    public final HashMap defaults = new HashMap();
    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    public final MediaSeekIndex changeListeners = new MediaSeekIndex(2);
    /**
     * Define calls made while this is null take the default, and puts made then are kept only in
     * memory.
     */
    public InputContentHolder prefs;
    public JsonStore jsonStore;

    public final SharedPreferences preferences() {
        return prefs != null ? (SharedPreferences) prefs.target : null;
    }

    public final void defineString(String key, String def) {
        defaults.put(key, def);
        SharedPreferences p = preferences();
        values.put(key, p != null ? p.getString(key, def) : def);
    }

    public final void defineInt(String key, int def) {
        defaults.put(key, def);
        SharedPreferences p = preferences();
        values.put(key, p != null ? p.getInt(key, def) : def);
    }

    public final void defineBoolean(String key, boolean def) {
        defaults.put(key, def);
        SharedPreferences p = preferences();
        values.put(key, p != null ? p.getBoolean(key, def) : def);
    }

    public final String getString(String key) {
        return (String) values.get(key);
    }

    public final String resolveKey(String key) {
        return getString(key);
    }

    public final int getInt(String key) {
        Object v = values.get(key);
        // A missing key, or one holding a non-Integer value, reads as 0 rather than throwing.
        return v instanceof Integer ? (Integer) v : 0;
    }

    public final int getSetting(String key) {
        return getInt(key);
    }

    public final boolean getBoolean(String key) {
        // Only a stored Boolean true counts, so a missing key or any other value gives false.
        return Boolean.TRUE.equals(values.get(key));
    }

    public final boolean isFeatureEnabled(String key) {
        return getBoolean(key);
    }

    public final void putString(String key, String value) {
        values.put(key, value);
        SharedPreferences p = preferences();
        // apply writes to disk asynchronously, but the map was updated first, so a read straight
        // after the put already sees the new value.
        if (p != null) p.edit().putString(key, value).apply();
        notifyChanged();
    }

    public final void putInt(String key, int value) {
        values.put(key, value);
        SharedPreferences p = preferences();
        if (p != null) p.edit().putInt(key, value).apply();
        notifyChanged();
    }

    public final void putIntValue(String key, int value) {
        putInt(key, value);
    }

    public final void putBoolean(String key, boolean value) {
        values.put(key, value);
        SharedPreferences p = preferences();
        if (p != null) p.edit().putBoolean(key, value).apply();
        notifyChanged();
    }

    public final void notifyChanged() {
        // This instance must also be an AxisKind, the type listeners receive; otherwise the cast
        // throws ClassCastException before any listener runs.
        AxisKind settings = (AxisKind) this;
        changeListeners.forEachReference(new Visitor() {
            @Override
            public void visit(Object listener) {
                ((ResultCallback6) listener).onResult(settings);
            }
        });
    }
}
