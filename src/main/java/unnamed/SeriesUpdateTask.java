/*
 * Runnable that stores its start and end range into the PendingRequest held by holder and notifies
 * the request's callbacks. A cancelled request is left untouched.
 */
package unnamed;

public final class SeriesUpdateTask implements Runnable {
    public final int start, end;
    public final TaggedDelegate holder;
    
    public SeriesUpdateTask(TaggedDelegate holder, int start, int end) {
        this.holder = holder;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        final PendingRequest request = (PendingRequest)holder.delegate;
        if (!request.cancelled) {
            request.startIndex = start;
            request.endIndex = end;
            // A cleared reference skips the notification but keeps the stored range.
            PluginCallbacks callbacks = (PluginCallbacks)request.callbackRef.get();
            if (callbacks != null) {
                callbacks.onRangeUpdated(request.startIndex, request.endIndex);
            }
        }
    }
}
