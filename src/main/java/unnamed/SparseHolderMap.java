/*
 * Lazily creates one ChunkBuffer per int key in a SparseArray: valueAt returns the stored buffer
 * or stores and returns a new one. values must be assigned before valueAt is called.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseHolderMap {

    public SparseArray values;
    public int size;

    public final ChunkBuffer valueAt(int key) {
        SparseArray array = values;
        ChunkBuffer holder = (ChunkBuffer) array.get(key);
        if (holder == null) {
            holder = new ChunkBuffer();
            array.put(key, holder);
        }

        return holder;
    }
}
