package unnamed;

import java.io.File;
import java.util.HashMap;

/** The stored download tracks by id, written to file by save once one has changed. */
public final class TrackStore {
    public final JsonStore json;
    public final File file;
    public final HashMap records = new HashMap();
    public boolean dirty;

    public TrackStore(JsonStore json, File file) {
        this.json = json;
        this.file = file;
    }

    public synchronized void save() {
        if (!dirty) {
            return;
        }
        dirty = false;
        json.writeFile(file, records, HashMap.class);
    }
}
