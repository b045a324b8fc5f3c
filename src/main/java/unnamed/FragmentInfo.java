package unnamed;

import java.io.File;

/** Where a session fragment is recorded: its folder and its index in the session. */
public final class FragmentInfo {
    public final SessionStore store;
    public final String path;
    public final int index;
    public boolean resumed;

    public FragmentInfo(SessionStore store, String directory, int index) {
        this.store = store;
        this.path = directory;
        this.index = index;
    }

    public final File folder() {
        return new File(path);
    }
}
