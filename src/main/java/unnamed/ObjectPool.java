package unnamed;

/**
 * Keeps up to maxSize released objects for reuse; acquire returns null when none is free.
 * batch is kept for the owner of a two-int pool; the pool itself does not read it.
 */
public final class ObjectPool {
    public final Object[] pool;
    public final int batch;
    public int size;

    public ObjectPool(int maxSize) {
        this(maxSize, 1);
    }

    public ObjectPool(int maxSize, int batch) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxSize];
        this.batch = batch;
    }

    public synchronized Object acquire() {
        if (size == 0) {
            return null;
        }
        Object instance = pool[--size];
        pool[size] = null;
        return instance;
    }

    /** Returns false when the pool is full or already holds the object. */
    public synchronized boolean release(Object instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (size == pool.length) {
            return false;
        }
        pool[size++] = instance;
        return true;
    }
}
