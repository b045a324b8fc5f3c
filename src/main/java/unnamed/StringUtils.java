package unnamed;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import java.util.Map;

/** String building helpers and small flag, map and view-state utilities. */
public final class StringUtils {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** A builder holding value then separator, for the caller to append to. */
    public static StringBuilder concat(String value, String separator) {
        return new StringBuilder().append(value).append(separator);
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding value then separator, for the caller to append to. */
    public static StringBuilder withSeparator(Object value, String separator) {
        return new StringBuilder().append(value).append(separator);
    }

    public static StringBuilder append(Object value, String separator) {
        return withSeparator(value, separator);
    }

    public static StringBuilder newBuilder(Object value, String separator) {
        return withSeparator(value, separator);
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }

    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    public static String formatName(String prefix, long value) {
        return prefix + value;
    }

    public static String appendAll(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The bit of a 1-based feature code. */
    public static int maskOf(int feature) {
        return 1 << (feature - 1);
    }

    public static boolean isEnabled(int feature, int flags) {
        return (flags & maskOf(feature)) != 0;
    }

    public static void putPair(Map map, Object key1, Object value1, Object key2, Object value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** Removes the registration under key from a map or collection of callbacks. */
    public static void unregister(Object callbacks, Object key) {
        if (callbacks instanceof Map) {
            ((Map) callbacks).remove(key);
        } else if (callbacks instanceof java.util.Collection) {
            ((java.util.Collection) callbacks).remove(key);
        }
    }

    public static void removeAt(Object entries, int index) {
        if (entries instanceof List) {
            List list = (List) entries;
            if (index >= 0 && index < list.size()) {
                list.remove(index);
            }
        } else if (entries instanceof android.util.SparseArray) {
            ((android.util.SparseArray) entries).removeAt(index);
        }
    }

    /**
     * Puts a view into a fragment's final state: 1 removed from its parent, 2 visible,
     * 3 gone, 4 invisible.
     */
    public static void applyState(View view, int state) {
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return;
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            case 4:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
