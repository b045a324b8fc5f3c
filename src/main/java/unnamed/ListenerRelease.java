/*
 * Detaches one callback from an async result. When it was the last callback and a cancel was
 * requested, it also cancels the operation and removes it from the runner's handler. The listener
 * is held through a weak reference, and both fields are cleared once the detach has run.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ListenerRelease {
    public WeakReference listenerRef;
    public AsyncResult holder;

    public final void release() {
        if (this.holder == null) return;
        FailureCallback listener = (FailureCallback)this.listenerRef.get();
        if (listener == null) return;
        AsyncResult holder = this.holder;
        synchronized (holder) {
            // All four conditions must hold. A listener that is not in the list, or other
            // callbacks still present, leave the operation running.
            if (holder.callbacks.remove(listener) && holder.callbacks.isEmpty() && holder.operation != null && holder.cancelRequested) {
                holder.cancelRequested = false;
                holder.operation.cancel2();
                // Special tasks are removed from the primary handler and all others from the plain
                // handler.
                ValueHolder holder2 = holder.operation.isSpecialTask() ? holder.runner.primary : holder.runner.handler;
                if (holder2 != null) {
                    holder2.removeCallback(holder.operation);
                }
            }
        }
        this.holder = null;
        this.listenerRef = null;
    }
}
