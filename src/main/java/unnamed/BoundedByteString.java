/*
 * Reads go into l without copying it, so index 0 of this string is l[m]. The constructor and b
 * both pass their range to ByteString.i, while c reads straight from l.
 */
package unnamed;

/** A {@link ByteString} over n bytes of the array l, from offset m. */
public final class BoundedByteString extends ByteString {
    public final byte[] l;
    public final int m;
    public final int n;

    public BoundedByteString(int offset, int length, byte[] bytes) {
        // offset, offset + length and the array's length go to ByteString.i before any field is
        // set.
        ByteString.i(offset, offset + length, bytes.length);
        this.m = offset;
        this.n = length;
        this.l = bytes;
    }

    @Override
    public byte b(int index) {
        ByteString.i(index, index + 1, this.n);
        return this.l[this.m + index];
    }

    @Override
    public byte c(int index) {
        // Unlike b, this makes no ByteString.i call, so index is only offset by m and is not
        // checked against n.
        return this.l[this.m + index];
    }

    @Override
    public int e() {
        return this.n;
    }

    @Override
    public void g(ByteOutput out) throws IntegerOverflowException {
        out.b(this.m, this.n, this.l);
    }
}
