package unnamed;

import java.util.List;

/** An unchangeable list of entries of a media item. */
public final class EntryList {
    public final List entries;

    public EntryList(List entries) {
        this.entries = entries;
    }
}
