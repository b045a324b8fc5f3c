package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes. The one-letter members are the protobuf-style view of the same
 * bytes (b/c byte at, d partial hash, e size, f substring, g write out, h equal range) that
 * array-backed subclasses override.
 */
public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public static final ByteString k = EMPTY;
    public final byte[] data;
    public transient int cachedHashCode;
    public transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public ByteString() {
        this.data = new byte[0];
    }

    public String utf8() {
        String result = this.utf8;
        if (result == null) {
            result = new String(toByteArray(), StandardCharsets.UTF_8);
            this.utf8 = result;
        }
        return result;
    }

    public ByteString digest(String algorithm) throws NoSuchAlgorithmException {
        return new ByteString(MessageDigest.getInstance(algorithm).digest(toByteArray()));
    }

    public int size() {
        return e();
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(toByteArray());
    }

    public byte[] toByteArray() {
        int size = size();
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = getByte(i);
        }
        return result;
    }

    public byte getByte(int index) {
        return b(index);
    }

    /** Whether byteCount bytes from offset equal other's bytes from otherOffset; false when out of range. */
    public boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (getByte(offset + i) != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** Whether the first byteCount bytes of this string and of other are equal. */
    public boolean regionMatches(ByteString other, int byteCount) {
        return other.rangeEquals(0, 0, byteCount, toByteArray());
    }

    /** Whether this string starts with the first byteCount bytes of prefix. */
    public boolean h(ByteString prefix, int byteCount) {
        return byteCount <= size() && prefix.rangeEquals(0, 0, byteCount, toByteArray());
    }

    public ByteString toAsciiLowercase() {
        byte[] bytes = toByteArray();
        boolean changed = false;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] >= 'A' && bytes[i] <= 'Z') {
                bytes[i] = (byte) (bytes[i] + 32);
                changed = true;
            }
        }
        return changed ? new ByteString(bytes) : this;
    }

    /** Appends the first byteCount bytes to buffer. */
    public void write(Buffer2 buffer, int byteCount) {
        buffer.write(toByteArray(), 0, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString)) {
            return false;
        }
        ByteString other = (ByteString) o;
        return other.size() == size() && other.rangeEquals(0, 0, size(), toByteArray());
    }

    @Override
    public int hashCode() {
        int hash = this.cachedHashCode;
        if (hash == 0) {
            hash = Arrays.hashCode(toByteArray());
            this.cachedHashCode = hash;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "[size=" + size() + " hex=" + hex() + "]";
    }

    public String hex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : toByteArray()) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    public byte b(int index) {
        return this.data[index];
    }

    public byte c(int index) {
        return b(index);
    }

    /** Continues hash over the first length bytes. */
    public int d(int hash, int length) {
        for (int i = 0; i < length; i++) {
            hash = hash * 31 + c(i);
        }
        return hash;
    }

    public int e() {
        return this.data.length;
    }

    /** The bytes from beginIndex to endIndex. */
    public ByteString f(int beginIndex, int endIndex) {
        int length = i(beginIndex, endIndex, size());
        if (length == 0) {
            return k;
        }
        byte[] bytes = new byte[length];
        for (int j = 0; j < length; j++) {
            bytes[j] = b(beginIndex + j);
        }
        return new ByteString(bytes);
    }

    public void g(ByteOutput out) throws IntegerOverflowException {
        byte[] bytes = toByteArray();
        out.b(0, bytes.length, bytes);
    }

    /** Whether other holds the same bytes. */
    public boolean h(ByteString other) {
        return equals(other);
    }

    /** Checks 0 <= begin <= end <= size and returns end - begin. */
    public static int i(int begin, int end, int size) {
        int length = end - begin;
        if ((begin | end | length | (size - end)) < 0) {
            if (begin < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + begin + " < 0");
            }
            if (end < begin) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + begin + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }

    /** Whether length bytes of a from offset equal those of b from otherOffset. */
    public static boolean k(int offset, int otherOffset, int length, byte[] a, byte[] b) {
        for (int j = 0; j < length; j++) {
            if (a[offset + j] != b[otherOffset + j]) {
                return false;
            }
        }
        return true;
    }
}
