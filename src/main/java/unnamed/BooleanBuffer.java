package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Collects the elements of a primitive array of unknown length in chunks. kind 0 builds
 * boolean[], 1 byte[], 2 double[]. A read starts with a first chunk, hands in each full chunk for
 * a larger empty one, and ends with the last chunk and how many of its slots are filled.
 * bufferedSize (also nextIndex and startIndex) counts the elements in the chunks handed in.
 */
public final class BooleanBuffer {
    public static final int INITIAL_CHUNK_SIZE = 12;

    public final int kind;
    public final ArrayList chunks = new ArrayList();
    public int bufferedSize;
    public int nextIndex;
    public int startIndex;
    public Object freeBuffer;

    public BooleanBuffer(int kind) {
        this.kind = kind;
    }

    private Object newArray(int length) {
        switch (kind) {
            case 0:
                return new boolean[length];
            case 1:
                return new byte[length];
            default:
                return new double[length];
        }
    }

    private void setBuffered(int count) {
        bufferedSize = count;
        nextIndex = count;
        startIndex = count;
    }

    /** Clears what an earlier read left and gives the first chunk. */
    public final Object start() {
        chunks.clear();
        setBuffered(0);
        Object first = freeBuffer;
        freeBuffer = null;
        return first != null ? first : newArray(INITIAL_CHUNK_SIZE);
    }

    public final Object allocate() {
        return start();
    }

    public final Object acquire() {
        return start();
    }

    /** Keeps the first length elements of a full chunk and gives a larger empty one. */
    public final Object appendChunk(int length, Object chunk) {
        chunks.add(chunk);
        chunks.add(Integer.valueOf(length));
        setBuffered(bufferedSize + length);
        int next = length < 16384 ? length + length : length + (length >> 2);
        return newArray(next);
    }

    public final Object appendCompletedBlock(int length, byte[] chunk) {
        return appendChunk(length, chunk);
    }

    public final Object grow(int length, double[] chunk) {
        return appendChunk(length, chunk);
    }

    /** The whole array: every chunk handed in, then the first length elements of last. */
    public final Object complete(int length, Object last) {
        int total = bufferedSize + length;
        Object result = newArray(total);
        int at = 0;
        for (int i = 0; i < chunks.size(); i += 2) {
            int n = (Integer) chunks.get(i + 1);
            System.arraycopy(chunks.get(i), 0, result, at, n);
            at += n;
        }
        System.arraycopy(last, 0, result, at, length);
        chunks.clear();
        setBuffered(0);
        if (Array.getLength(last) >= INITIAL_CHUNK_SIZE) {
            freeBuffer = last;
        }
        return result;
    }

    public final byte[] finish(int length, byte[] last) {
        return (byte[]) complete(length, last);
    }

    public final double[] finish(int length, double[] last) {
        return (double[]) complete(length, last);
    }
}
