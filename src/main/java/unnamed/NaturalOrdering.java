/*
 * Compares Comparable values in natural order (kind 0) or reversed (kind 1), with one shared
 * instance for each. reverse() swaps between the two shared instances, and any kind other than 0
 * behaves as 1 in every method.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends ReversibleComparator implements Serializable {
    public static final NaturalOrdering natural = new NaturalOrdering(0);
    public static final NaturalOrdering reverse = new NaturalOrdering(1);

    public final int kind;

    public NaturalOrdering(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public ReversibleComparator reverse() {
        switch (kind) {
            case 0:
                return reverse;
            default:
            case 1:
                return natural;
        }
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                Comparable leftComparable = (Comparable) left;
                Comparable rightComparable = (Comparable) right;

                // The getClass calls reject a null argument with NullPointerException before
                // compareTo runs.
                leftComparable.getClass();
                rightComparable.getClass();
                return leftComparable.compareTo(rightComparable);
            default:
            case 1:
                leftComparable = (Comparable) left;
                rightComparable = (Comparable) right;

                leftComparable.getClass();
                // Identical references return 0 without calling compareTo; otherwise the arguments
                // are swapped, so the right value compares against the left.
                return leftComparable == rightComparable ? 0 : rightComparable.compareTo(leftComparable);
        }
    }

    public String toString() {
        switch (kind) {
            case 0:
                return "Ordering.natural()";
            default:
            case 1:
                return "Ordering.natural().reverse()";
        }
    }
}
