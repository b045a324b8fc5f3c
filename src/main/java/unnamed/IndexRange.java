/*
 * Immutable pair of ints with value equality. Loading the class registers keys 0 to 3 with
 * KeyRegistry once. Every instance has start and end of 0.
 */
package unnamed;

public final class IndexRange {
    public static final int EMPTY;
    public final int start;
    public final int end;

    static {
        EMPTY = 0;
        KeyRegistry.register(0);
        KeyRegistry.register(1);
        KeyRegistry.register(2);
        KeyRegistry.register(3);
    }

    public IndexRange(EventCounter eventCounter) {
        start = EMPTY;
        end = 0;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IndexRange) {
                IndexRange other = (IndexRange) obj;
                if (start == other.start && end == other.end) return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // With start 0 and end 0 this gives ((16337)*31+0)*31 = 15699857, equal for all instances,
        // matching equals.
        return ((16337 + start) * 31 + end) * 31;
    }
}
