/*
 * Wraps a Marker so that its get runs the delegate at most once and returns that first result on
 * every later call, across threads.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizingSupplier implements Marker, Serializable {
    public final Marker delegate;
    public transient volatile boolean initialized;
    public transient Object memoizedValue;
    public final transient Object lock = new Object();

    public MemoizingSupplier(Marker delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.Marker
    public final Object get() {
        // Double-checked locking: the volatile flag is written after memoizedValue, so a thread
        // that sees true also sees the value; a null result is cached too and the delegate is not
        // called again.
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    Object t = this.delegate.get();
                    this.memoizedValue = t;
                    this.initialized = true;
                    return t;
                }
            }
        }
        return this.memoizedValue;
    }

    @Override // java.lang.Object
    public final String toString() {
        Object obj;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first get the delegate is printed, and afterwards the cached value.
        if (this.initialized) {
            obj = "<supplier that returned " + this.memoizedValue + ">";
        } else {
            obj = this.delegate;
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
