/*
 * Running it reports a failed review request through the callback it was given.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/** Sends a review request to the bound service; the stand-in service answers it as unavailable. */
public final class ReviewRunnable implements Runnable {
    public final PlayServiceHandle service;
    public final ConnectionRecord completer;
    public final ConnectionRecord record;
    public final ReviewRequestCallback callback;

    public ReviewRunnable(PlayServiceHandle service, ConnectionRecord completer, ConnectionRecord record, ReviewRequestCallback callback) {
        this.service = service;
        this.completer = completer;
        this.record = record;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The service, completer and record fields go unread; the callback hands this status -1
        // exception to its own record's fail, so that record completes with an error.
        this.callback.onFailure(new ReviewException(new Status(-1, "Review service unavailable", null, null)));
    }
}
