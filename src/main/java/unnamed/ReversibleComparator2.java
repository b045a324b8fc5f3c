/*
 * Compares by the kind fixed at construction; reversed() wraps the receiver in a private kind 4
 * that calls it with arguments swapped, and reversing that wrapper hands back the same original
 * object.
 */
package unnamed;

import java.util.Comparator;

/**
 * An ordering chosen by kind: 0 natural, 1 format values (where -1, unknown, ranks lowest),
 * 2 no order (all equal), 3 natural reversed. reversed() gives the opposite ordering.
 */
public class ReversibleComparator2 implements Comparator {
    public final int kind;
    private final ReversibleComparator2 forward;

    public ReversibleComparator2(int kind) {
        this.kind = kind;
        this.forward = null;
    }

    private ReversibleComparator2(ReversibleComparator2 forward) {
        this.kind = 4;
        this.forward = forward;
    }

    @Override
    public int compare(Object left, Object right) {
        switch (kind) {
            case 1: {
                int a = (Integer) left;
                int b = (Integer) right;
                // Unknown sorts first: compare(-1, 5) is -1, compare(5, -1) is 1, and two unknowns
                // tie; otherwise 3 against 7 gives 3 - 7 = -4.
                return a == -1 ? (b == -1 ? 0 : -1) : b == -1 ? 1 : a - b;
            }
            case 2:
                return 0;
            case 3:
                return ((Comparable) right).compareTo(left);
            case 4:
                return forward.compare(right, left);
            default:
                return ((Comparable) left).compareTo(right);
        }
    }

    @Override
    public ReversibleComparator2 reversed() {
        return kind == 4 ? forward : new ReversibleComparator2(this);
    }
}
