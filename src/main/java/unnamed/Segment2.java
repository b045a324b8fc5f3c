/*
 * One segment of a circular, doubly linked list of byte buffers. Readable bytes lie between pos
 * and limit. The no-argument constructor makes an owned 8192-byte segment. share returns a view on
 * the same array and marks both segments shared. writeTo moves n bytes into an owned sink,
 * compacting the sink first when the bytes would not fit.
 */
package unnamed;

public final class Segment2 {
    public final byte[] data;
    public final boolean owner;
    public boolean shared;
    public int pos;
    public int limit;
    public Segment2 next;
    public Segment2 prev;

    public Segment2() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public Segment2(byte[] bArray, int n, int n2, boolean bl) {
        bArray.getClass();
        this.data = bArray;
        this.pos = n;
        this.limit = n2;
        this.shared = bl;
        this.owner = false;
    }

    public final Segment2 pop() {
        Segment2 segment2;
        Segment2 segment22 = segment2 = this.next;
        // Returns the next segment, or null when this was the only segment in the ring.
        if (segment22 == this) {
            segment22 = null;
        }
        segment2 = this.prev;
        segment2.getClass();
        segment2.next = this.next;
        segment2 = this.next;
        segment2.getClass();
        segment2.prev = this.prev;
        this.next = null;
        this.prev = null;
        return segment22;
    }

    /**
     * Inserts the given segment right after this one; this.next must not be null.
     */
    public final void push(Segment2 segment2) {
        segment2.getClass();
        segment2.prev = this;
        segment2.next = this.next;
        Segment2 segment22 = this.next;
        segment22.getClass();
        segment22.prev = segment2;
        this.next = segment2;
    }

    public final Segment2 share() {
        this.shared = true;
        int n = this.pos;
        int n2 = this.limit;
        return new Segment2(this.data, n, n2, true);
    }

    public final void writeTo(Segment2 segment2, int n) {
        segment2.getClass();
        byte[] byArray = segment2.data;
        if (segment2.owner) {
            int limit = segment2.limit;
            int newLimit = limit + n;
            // Move the sink's bytes to the front of its buffer when they would not fit after its limit.
            if (newLimit > 8192) {
                if (segment2.shared) {
                    ThrowHelper.throwIllegalArgument();
                    return;
                }
                int pos = segment2.pos;
                if (newLimit - pos > 8192) {
                    ThrowHelper.throwIllegalArgument();
                    return;
                }
                ArrayUtil.copyBytes(0, pos, limit, byArray, byArray);
                segment2.limit -= segment2.pos;
                segment2.pos = 0;
            }
            int n3 = segment2.limit;
            int n2 = this.pos;
            ArrayUtil.copyBytes(n3, n2, n2 + n, this.data, byArray);
            segment2.limit += n;
            this.pos += n;
            return;
        }
        Preconditions.checkState("only owner can write");
    }
}
