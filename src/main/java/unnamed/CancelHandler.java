/*
 * Stores a cancel listener under the object's lock, first waiting while waiting is set; a newly
 * set listener is told at once, outside the lock, if already cancelled.
 */
package unnamed;

public final class CancelHandler
{
    public boolean cancelled;
    public CancelListener cancelListener;
    public boolean waiting;

    public final void setCancelListener(final CancelListener listener)
    {
        synchronized (this) {
            while (waiting)
                try {
                    wait();
                } catch (final InterruptedException e) { }

            if (cancelListener == listener)
                return;
            cancelListener = listener;
            if (!cancelled)
                return;
        }
        listener.onCancel(null);
    }
}
