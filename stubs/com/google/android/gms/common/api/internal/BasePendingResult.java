// Stand-in for Play services' BasePendingResult: a result that a call sets once, and that listeners and waiters take.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiResult;
import unnamed.OperationResult;
import unnamed.ResultNotifier;
import unnamed.ResultValue;

public class BasePendingResult<R> {
    /** The lock. */
    public final Object a = new Object();
    /** Counted down when the result is set. */
    public final CountDownLatch b = new CountDownLatch(1);
    /** Holds a pending zap of the result; null when none. */
    public final AtomicReference d = new AtomicReference();
    /** The result, until it is taken. */
    public ResultValue e;
    /** Set once the result has been taken. */
    public boolean g;
    public final Object client;
    private final ArrayList<ResultNotifier> listeners = new ArrayList<>();
    private Status status;

    public BasePendingResult(Object client) {
        this.client = client;
    }

    /** The result for a failure with status. */
    public ApiResult createFailedResult(Status status) {
        return status;
    }

    public OperationResult b(Status status) {
        return status;
    }

    public final boolean d() {
        return b.getCount() == 0;
    }

    /** Calls listener with the status once the result is set. */
    public final void a(ResultNotifier listener) {
        synchronized (a) {
            if (d()) {
                listener.deliverStatus(status);
            } else {
                listeners.add(listener);
            }
        }
    }

    /** Sets a failure with status unless a result is set already. */
    public final void c(Status failure) {
        synchronized (a) {
            if (!d()) {
                setResult(createFailedResult(failure));
            }
        }
    }

    public final void setResult(ApiResult result) {
        ArrayList<ResultNotifier> toNotify;
        synchronized (a) {
            if (d() || g) {
                return;
            }
            Object any = result;
            e = (ResultValue) any;
            status = any instanceof Status ? (Status) any : new Status(0, null, null, null);
            b.countDown();
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (ResultNotifier listener : toNotify) {
            listener.deliverStatus(status);
        }
    }
}
