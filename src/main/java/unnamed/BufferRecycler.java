/*
 * Holds at most one byte array and one char array for reuse. An alloc call takes the stored array
 * only when it is large enough and empties the slot, so two callers never share it. A release
 * keeps the larger of the stored and returned arrays.
 */
package unnamed;

/**
 * Keeps one byte buffer and one char buffer for reuse by the JSON readers and writers of a thread.
 */
public final class BufferRecycler {
    public byte[] byteBuffer;
    public char[] charBuffer;

    public byte[] allocByteBuffer(int minSize) {
        byte[] buffer = byteBuffer;
        // Too small or absent: a fresh array is made and the stored one stays for a later, smaller
        // request.
        if (buffer == null || buffer.length < minSize) {
            return new byte[minSize];
        }
        byteBuffer = null;
        return buffer;
    }

    public void releaseByteBuffer(byte[] buffer) {
        // Keeps only the larger array: with 4000 stored, releasing 2000 leaves 4000 in place.
        if (buffer != null && (byteBuffer == null || buffer.length > byteBuffer.length)) {
            byteBuffer = buffer;
        }
    }

    public char[] allocCharBuffer(int minSize) {
        char[] buffer = charBuffer;
        if (buffer == null || buffer.length < minSize) {
            return new char[minSize];
        }
        charBuffer = null;
        return buffer;
    }

    public void releaseCharBuffer(char[] buffer) {
        if (buffer != null && (charBuffer == null || buffer.length > charBuffer.length)) {
            charBuffer = buffer;
        }
    }
}
