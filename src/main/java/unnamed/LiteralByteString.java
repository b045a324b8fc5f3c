/*
 * Byte string that reads straight from one whole byte array. Element access, length, hashing and
 * output all cover the array from offset 0, and sub-ranges come back as BoundedByteString views
 * over the same array. Equality compares content against other literal or bounded strings and
 * otherwise calls the other string's h.
 */
package unnamed;

import java.util.Arrays;

/**
 * A {@link ByteString} backed by a byte array.
 */
public final class LiteralByteString extends ByteString {
    /**
     * The string's bytes.
     */
    public final byte[] bytes;

    /**
     * Creates a {@code LiteralByteString} backed by the given array, without copying.
     */
    public LiteralByteString(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
    }

    @Override
    public byte b(int index) {
        return bytes[index];
    }

    @Override
    public int e() {
        return bytes.length;
    }

    @Override
    public ByteString f(int beginIndex, int endIndex) {
        int length = ByteString.i(0, endIndex, bytes.length);
        // An empty result returns the shared ByteString.k instead of building a view.
        if (length == 0) {
            return ByteString.k;
        }
        // The view starts at offset 0 and shares this array rather than copying it.
        return new BoundedByteString(0, length, bytes);
    }

    @Override
    public void g(ByteOutput se)
            throws IntegerOverflowException {
        // Sends the whole array from offset 0 to the output, which may throw
        // IntegerOverflowException.
        se.b(0, bytes.length, bytes);
    }

    @Override
    public int d(int hash, int length) {
        // Hashes the first length bytes, starting from the given hash value.
        return ByteArrays.partialHash(hash, 0, length, bytes);
    }

    @Override
    public boolean h(ByteString other) {
        boolean isLiteral = other instanceof LiteralByteString;
        byte[] bytes = this.bytes;
        if (isLiteral) {
            // Two literal strings are equal when their arrays have the same length and content.
            return Arrays.equals(bytes, ((LiteralByteString) other).bytes);
        }

        boolean isBounded = other instanceof BoundedByteString;
        if (isBounded) {
            BoundedByteString bounded = (BoundedByteString) other;
            int otherLength = bounded.n;
            int length = bytes.length;
            // A literal string longer than the bounded one causes an IllegalArgumentException
            // instead of returning false.
            if (length > otherLength) {
                throw new IllegalArgumentException(
                    "Length too large: " + length + length);
            }
            if (length <= otherLength) {
                if (isLiteral) {
                    return ByteString.k(0, 0, length, bytes, ((LiteralByteString) other).bytes);
                }
                if (isBounded) {
                    // Compares this array from 0 with the bounded string's array l from its offset
                    // m, over this string's length.
                    return ByteString.k(0, bounded.m, length, bytes, bounded.l);
                }
                return other.f(0, length).equals(f(0, length));
            }
            Errors.fail(Texts.concat(length, otherLength, "Ran off end of other: 0, ", ", "));
            return false;
        }

        // Any other string type gets to decide, with this string as the argument.
        return other.h(this);
    }

    @Override
    public byte c(int i) {
        return bytes[i];
    }
}
