/*
 * Double-checked locking: the volatile field is read without the lock, and only a miss takes the
 * monitor and calls the factory.
 */
package unnamed;

/**
 * A value made on first use by its factory and kept from then on.
 */
public final class LazyInstance {
    public final java.util.concurrent.Callable factory;
    public volatile Object value;

    public LazyInstance(java.util.concurrent.Callable factory) {
        this.factory = factory;
    }

    public final Object get() {
        Object v = value;
        if (v == null) {
            synchronized (this) {
                // Read again under the lock because another thread may have stored it meanwhile; a
                // null factory result is never kept, so the factory runs again next time.
                v = value;
                if (v == null) {
                    try {
                        v = factory.call();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    value = v;
                }
            }
        }
        return v;
    }
}
