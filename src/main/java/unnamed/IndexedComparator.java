package unnamed;

public final class IndexedComparator {
}
