/*
 * Holds one shared EntryList whose entries list is the immutable empty list.
 */
package unnamed;

import java.util.Collections;

public final class EntryLists {
    public static final EntryList EMPTY = new EntryList(Collections.emptyList());

    private EntryLists() {
    }
}
