package unnamed;

/**
 * A pair of texts used as a sorted map key, ordered by first and then by second; null sorts
 * first.
 */
public class PairKey implements Comparable<PairKey> {
    public final String first;
    public final String second;

    public PairKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    private static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    @Override
    public int compareTo(PairKey other) {
        int c = compare(first, other.first);
        return c != 0 ? c : compare(second, other.second);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PairKey && compareTo((PairKey) o) == 0;
    }

    @Override
    public int hashCode() {
        return (first != null ? first.hashCode() : 0) * 31 + (second != null ? second.hashCode() : 0);
    }
}
