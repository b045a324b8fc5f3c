/*
 * Value key made of three ints that are compared field by field in equals and mixed together in
 * hashCode.
 */
package unnamed;

public final class TripleKey extends AnnotatedBase {

    public TripleKey() {
        super(0);
    }

    @Override public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripleKey)) {
            return false;
        }
        final TripleKey key = (TripleKey) obj;
        int i = key.first;
        if (first != i) {
            return false;
        }
        i = key.second;
        if (second != i) {
            return false;
        }
        i = key.third;
        return third == i;
    }

    @Override public final int hashCode() {
        // Integer.hashCode is the int itself, so the result is ((first+47)*31+second)*19+third,
        // wrapping on overflow; for (1,2,3) that is 1488, then 28310, then 28313.
        int res = (new Integer(first).hashCode() + 47) * 31;
        res = (new Integer(second).hashCode() + res) * 19;
        return new Integer(this.third).hashCode() + res;
    }
    public int first;
    public int second;
    public int third;
}
