/*
 * Holds two seek points with value equality. Both must be non-null, since equals, hashCode and
 * toString call methods on them directly.
 */
package unnamed;

/** A pair of seek points. */
public final class Pair3 {
    public final SeekPoint first;
    public final SeekPoint second;

    public Pair3(final SeekPoint first, final SeekPoint second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Pair3 that = (Pair3) o;
        return first.equals(that.first) && second.equals(that.second);
    }

    @Override
    public int hashCode() {
        return 31 * first.hashCode() + second.hashCode();
    }

    @Override
    public String toString() {
        // Equal points print once. Example: two equal points p give [p] instead of [p, p].
        return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
    }
}
