package unnamed;

public final class EntryLists {
}
