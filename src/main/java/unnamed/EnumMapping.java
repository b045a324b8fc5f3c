package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the values a property may hold, such as the named colours: names maps each value
 * to its name. A value without a name is stored as '#' and its hex digits.
 */
public final class EnumMapping {
    public final HashMap<Integer, String> names = new HashMap<Integer, String>();
    public final int defaultValue;

    public EnumMapping(Map<Integer, String> names, int defaultValue) {
        this.names.putAll(names);
        this.defaultValue = defaultValue;
    }

    /** The value named name, or of its '#' hex form; defaultValue for null or an unknown name. */
    public final int lookup(String name) {
        if (name == null) {
            return defaultValue;
        }
        for (Map.Entry<Integer, String> entry : names.entrySet()) {
            if (name.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        if (name.startsWith("#")) {
            try {
                long rgb = Long.parseLong(name.substring(1), 16);
                return (int) (name.length() <= 7 ? rgb | 0xFF000000L : rgb);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }
}
