/*
 * Abstract setting whose value is one of a list of options. It is read from SharedPreferences
 * under key at construction and written back on every change. Subclasses supply loadOptions and
 * formatOption, and may override defaultValue and onChanged. The option list is cached after first
 * use and reloaded only through getOptions(true), which getDisplayOptions uses. Reads go through
 * selectedValue, which falls back to the default when the stored value is no longer among the
 * options.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class PersistedChoice extends BaseChoice {
    public final InputContentHolder preferences;
    public final String key;
    public Object value;
    public List options;
    /** A value staged by the caller; commit stores it. */
    public Object selected;

    public PersistedChoice(InputContentHolder inputContentHolder, String str) {
        Object createEnumFromString;
        this.preferences = inputContentHolder;
        this.key = str;
        this.options = null;
        // With no preferences holder nothing is read, and value starts as the default.
        if (inputContentHolder != null) {
            SharedPreferences prefs = (SharedPreferences) inputContentHolder.target;
            // defaultValue, and through the base version loadOptions, run here before any subclass
            // field initializers, so overrides must not rely on subclass state.
            Object defaultValue = defaultValue();
            // The default's runtime type picks the preference getter; an Integer default reads
            // getInt(key, default), and the listed enums are read as strings and parsed with the
            // default passed in.
            if (defaultValue instanceof String) {
                createEnumFromString = prefs.getString(str, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                createEnumFromString = Integer.valueOf(prefs.getInt(str, ((Integer) defaultValue).intValue()));
            } else {
                if (defaultValue instanceof Long) {
                    createEnumFromString = Long.valueOf(prefs.getLong(str, ((Long) defaultValue).longValue()));
                } else if (defaultValue instanceof Float) {
                    createEnumFromString = Float.valueOf(prefs.getFloat(str, ((Float) defaultValue).floatValue()));
                } else if (defaultValue instanceof SessionKind) {
                    Class<SessionKind> cls = SessionKind.class;
                    SessionKind sessionKind = (SessionKind) defaultValue;
                    createEnumFromString = IntParser.parseEnum(cls, prefs.getString(str, null), sessionKind);
                } else if (defaultValue instanceof SessionExportType) {
                    Class<SessionExportType> cls2 = SessionExportType.class;
                    SessionExportType sessionExportType = (SessionExportType) defaultValue;
                    createEnumFromString = IntParser.parseEnum(cls2, prefs.getString(str, null), sessionExportType);
                } else if (defaultValue instanceof ExportMode) {
                    Class<ExportMode> cls3 = ExportMode.class;
                    ExportMode exportMode = (ExportMode) defaultValue;
                    createEnumFromString = IntParser.parseEnum(cls3, prefs.getString(str, null), exportMode);
                } else if (defaultValue instanceof VideoResolution) {
                    Class<VideoResolution> cls4 = VideoResolution.class;
                    VideoResolution videoResolution = (VideoResolution) defaultValue;
                    createEnumFromString = IntParser.parseEnum(cls4, prefs.getString(str, null), videoResolution);
                } else if (defaultValue instanceof LogFormat) {
                    Class<LogFormat> cls5 = LogFormat.class;
                    LogFormat logFormat = (LogFormat) defaultValue;
                    createEnumFromString = IntParser.parseEnum(cls5, prefs.getString(str, null), logFormat);
                } else {
                    // A default of any other type reads nothing, leaving value for the fallback
                    // below.
                    createEnumFromString = null;
                }
            }
            if (createEnumFromString != null) {
                this.value = createEnumFromString;
            }
        }
        // This also covers a missing preferences holder; the default itself is null when there are
        // no options.
        if (this.value == null) {
            this.value = defaultValue();
        }
    }

    @Override
    public final boolean hasOptions() {
        return getOptions(false).size() > 0;
    }

    @Override
    public final int getSelectedIndex() {
        // Reads the options field directly, so getOptions must have run first. A value missing
        // from the list falls back to the default's index, then to 0; for example, options [A, B,
        // C] with value D and default B gives 1.
        List options = this.options;
        int indexOf = options.indexOf(this.value);
        if (indexOf < 0) {
            indexOf = options.indexOf(defaultValue());
        }
        return Math.max(indexOf, 0);
    }

    public abstract List loadOptions();

    public final Object selectedValue() {
        // Uses the cached list, so a value dropped by a later reload reads as the default, though
        // the stored preference is left unchanged.
        if (getOptions(false).contains(this.value)) {
            return this.value;
        }
        return defaultValue();
    }

    public final Object getValue() {
        return selectedValue();
    }

    public final Object getState() {
        return selectedValue();
    }

    public final Object getSelected() {
        return selectedValue();
    }

    /** Stores the value staged in selected, as select does for a picked index. */
    public final void commit() {
        // selected is not checked against the options, so a value outside them is saved as is
        // while selectedValue still returns the default.
        this.value = this.selected;
        save();
        onChanged();
    }

    @Override
    public final List getDisplayOptions() {
        // Forces a reload so the labels match freshly loaded options; this also replaces the
        // cached list that select and getSelectedIndex use.
        List options = getOptions(true);
        ArrayList arrayList = new ArrayList();
        for (Object option : options) {
            arrayList.add(formatOption(option));
        }
        return arrayList;
    }

    public abstract String formatOption(Object obj);

    @Override
    public final void select(int i) {
        // i indexes the cached list, the one getDisplayOptions last loaded, so positions match the
        // labels shown; an out-of-range i throws from List.get.
        this.value = getOptions(false).get(i);
        save();
        onChanged();
    }

    public Object defaultValue() {
        // Base default is the first option, or null when the list is empty.
        List options = getOptions(false);
        if (options.size() > 0) {
            return options.get(0);
        }
        return null;
    }

    public final List getOptions(boolean z) {
        // true forces loadOptions; otherwise the first call loads the list and later calls return
        // that same list.
        if (z || this.options == null) {
            this.options = loadOptions();
        }
        return this.options;
    }

    public void onChanged() {
    }

    public final void save() {
        InputContentHolder inputContentHolder = this.preferences;
        // Without preferences, the value lives only in memory.
        if (inputContentHolder == null) {
            return;
        }
        PrefsEditor createEditor = inputContentHolder.createEditor();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) createEditor.editor;
        Object obj = this.value;
        // Mirrors the constructor's read: Strings and Integers go through the wrapper, Longs and
        // Floats go straight to its editor, and any Enum is written by toString. Other types write
        // nothing, but apply still runs.
        if (obj instanceof String) {
            createEditor.putString(this.key, (String) obj);
        } else if (obj instanceof Integer) {
            createEditor.putInt(this.key, ((Integer) obj).intValue());
        } else if (obj instanceof Long) {
            editor.putLong(this.key, ((Long) obj).longValue());
        } else if (obj instanceof Float) {
            editor.putFloat(this.key, ((Float) obj).floatValue());
        } else if (obj instanceof Enum) {
            createEditor.putString(this.key, obj.toString());
        }
        createEditor.apply();
    }
}
