package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Set;

/**
 * One stored licence state: the ConfigFlag file under storage folder 7 named after the key, and
 * the flag codes that count for it. load() reports the state as status bits in a buffer's
 * position: 1 no stored state, 2 a code that does not count, 16 not enabled.
 */
public final class SettingsSource {
    /** What codes 0 and 1 (the older formats) resolve to when their value holds no settings. */
    public static final ConfigSettings DEFAULT_SETTINGS = new ConfigSettings();
    public static final ConfigSettings LEGACY_FORMAT = DEFAULT_SETTINGS;

    public final Context context;
    public final AppContainer owner;
    public final AppContainer appContainer;
    public final String key;
    public final Set<Integer> codes;
    public final File directory;
    public final String fileName;
    public ConfigFlag flag;
    public boolean loaded;

    /** directory and fileName may be null: storage folder 7 and key + ".json" are taken then. */
    public SettingsSource(Context context, AppContainer owner, String key, Set<Integer> codes, File directory, String fileName) {
        this.context = context;
        this.owner = this.appContainer = owner;
        this.key = key;
        this.codes = codes;
        this.directory = directory;
        this.fileName = fileName;
    }

    public File getSettingsFile() {
        File dir = directory != null ? directory : AnnotationMapBuilder.createStorageDirectories(context).getFolder(7);
        return new File(dir, fileName != null ? fileName : key + ".json");
    }

    /** Reads the stored flag again. */
    public synchronized void refresh() {
        File file = getSettingsFile();
        flag = file.exists() ? (ConfigFlag) owner.getJsonStore().readFile(file, ConfigFlag.class) : null;
        loaded = true;
    }

    public synchronized HexByteBuffer load() {
        if (!loaded) {
            refresh();
        }
        HexByteBuffer state = new HexByteBuffer(0);
        if (flag == null) {
            state.position = 1;
        } else {
            if (codes != null && !codes.contains(flag.code)) {
                state.position |= 2;
            }
            if (!flag.enabled) {
                state.position |= 16;
            }
        }
        return state;
    }

    public HexByteBuffer createBuffer() {
        return load();
    }

    public HexByteBuffer current() {
        return load();
    }

    /** Forgets the stored state. */
    public synchronized void reset() {
        getSettingsFile().delete();
        flag = null;
        loaded = true;
    }
}
