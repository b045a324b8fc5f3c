package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's texts by number. Tables from numeric ids to Android resource ids are registered by
 * category (Assertions.registerStrings); category 10 holds the general texts, category 1 plurals.
 * Its values are the settings, from which formatters take units and decimals.
 */
public final class FileStorage extends ValueStack {
    public final Context context;
    public final HashMap<Integer, HashMap> tables = new HashMap<>();

    public FileStorage(Context context, Decimals settings) {
        super(settings);
        this.context = context;
    }

    public void register(int category, HashMap table) {
        tables.put(category, table);
    }

    /** The text of id in the category, or null when the category or the id is not registered. */
    public String lookup(int category, int id) {
        HashMap table = tables.get(category);
        Integer resId = table != null ? (Integer) table.get(id) : null;
        if (resId == null) {
            return null;
        }
        return category == 1 ? context.getResources().getQuantityString(resId, 1) : context.getString(resId);
    }

    public String getString(int id) {
        return formatPattern("", 10, id);
    }

    /** The text with the given id, used as a format for args. */
    public String getString(int id, Object... args) {
        return String.format(getString(id), args);
    }

    public String getText(int id) {
        return getString(id);
    }

    public String getStringById(int id) {
        return getString(id);
    }

    public String formatString(String arg, int id) {
        return String.format(getString(id), arg);
    }

    public String formatText(String arg, int id) {
        return String.format(getString(id), arg);
    }

    public String getTextWith(String arg, int id) {
        return formatText(arg, id);
    }

    public String getFormatted(String pattern, int category, int id) {
        return formatPattern(pattern, category, id);
    }

    /** An unknown category or id gives the pattern itself. */
    @Override
    public String formatPattern(String pattern, int category, int id) {
        String text = lookup(category, id);
        return text != null ? text : pattern;
    }

    /** Looks up value, then def, in the category; "" when neither is there. */
    @Override
    public String formatValue(int category, int value, int def) {
        String text = lookup(category, value);
        if (text == null) {
            text = lookup(category, def);
        }
        return text != null ? text : "";
    }
}
