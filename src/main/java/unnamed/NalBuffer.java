/*
 * Collects byte ranges into a growable array while enabled; size counts the valid bytes at the
 * front.
 */
package unnamed;

import java.util.Arrays;

public final class NalBuffer {
    public int nalType;
    public boolean enabled;
    public int flags;
    public int size;
    public byte[] buffer;

    public static final byte[] startCode = new byte[]{0, 0, 1};

    /**
     * buffer must be non-null, and end must not be below start, or the copy throws.
     */
    public final void appendBytes(int start, int end, byte[] data) {
        // If disabled, disregard all incoming data.
        if (!enabled) {
            return;
        }

        final int length = end - start;

        int requiredSize = buffer.length;
        int wantedSize = size + length;
        if (requiredSize < wantedSize) {
            // Grows to twice the needed size. For example, size 10, length 20 and capacity 16 give
            // a new array of 60.
            buffer = Arrays.copyOf(buffer, wantedSize * 2);
        }

        System.arraycopy(data, start, buffer, size, length);
        size += length;
    }

}
