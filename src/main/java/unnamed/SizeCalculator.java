/*
 * LRU cache whose entry size depends on kind. Kind 0 counts each entry as 32 plus the length of
 * its payload's byte array, and other kinds use LruCache's default size of one per entry.
 */
package unnamed;

public final class SizeCalculator
extends android.util.LruCache {
    public final int kind;

    public SizeCalculator(int n, int n2) {
        super(n);
        this.kind = n2;
    }

    @Override
    public int sizeOf(Object object, Object object2) {
        switch (this.kind) {
            default: {
                return super.sizeOf(object, object2);
            }
            case 0: {
                DelegateHolder holder = (DelegateHolder)object2;
                // The delegate is read under the holder's lock; the inner lock on the same object
                // is reentrant and does not block.
                synchronized (holder) {
                    Payload payload;
                    synchronized (holder) {
                        payload = holder.delegate;
                    }
                    // An entry with no payload or no data counts as 32, and a 100-byte payload
                    // counts as 132.
                    int size = 32;
                    byte[] data;
                    if (payload != null && (data = payload.data) != null) {
                        size = 32 + data.length;
                    }
                    return size;
                }
            }
        }
    }
}
