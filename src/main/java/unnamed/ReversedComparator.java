package unnamed;

/** The reverse order of a ReversibleComparator; reversing it again gives back the original. */
public final class ReversedComparator extends ReversibleComparator {
    public final ReversibleComparator original;

    public ReversedComparator(ReversibleComparator original) {
        this.original = original;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.original.compare(b, a);
    }

    @Override
    public final ReversibleComparator reverse() {
        return this.original;
    }
}
