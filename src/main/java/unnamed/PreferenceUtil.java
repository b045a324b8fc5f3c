package unnamed;

import android.content.SharedPreferences;

public final class PreferenceUtil {

    /** The enum constant stored by name under key; an absent or unknown name gives def. */
    public static Enum getEnum(Class type, InputContentHolder prefs, String key, Enum def) {
        String name = ((SharedPreferences) prefs.target).getString(key, null);
        if (name == null) {
            return def;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }
}
