/*
 * Reacts to a delivered Status in one of two ways, chosen by kind, which the constructor used
 * fixes. Kind 1 removes its pending result from the ApiResult's results map. Kind 0 settles the
 * completion held by a ConnectionRecord, either completing it with null or failing it with an
 * exception built from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class ResultNotifier {
    public final int kind;
    public final BasePendingResult pendingResult;
    public final Object target;

    public ResultNotifier(ApiResult apiResult, BasePendingResult basePendingResult) {
        this.kind = 1;
        this.pendingResult = basePendingResult;
        Objects.requireNonNull(apiResult);
        this.target = apiResult;
    }

    public final void deliverStatus(Status status) {
        switch (this.kind) {
            case 0:
                // Only a j value of zero or less takes the completing path; any larger value fails
                // the completion further down.
                if (status.j <= 0) {
                    BasePendingResult basePendingResult = this.pendingResult;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    ResultValue result = null;
                    // The pending result is consumed in a fixed order. First g is checked. Then
                    // await is called on b with a zero timeout, and c is called with a status if
                    // that returns false or is interrupted. Finally, under lock a, e is taken and
                    // g is set.
                    Preconditions3.checkState("Result has already been consumed.", true ^ basePendingResult.g);
                    try {
                        if (!basePendingResult.b.await(0L, timeUnit)) {
                            basePendingResult.c(Status.q);
                        }
                    } catch (InterruptedException unused) {
                        basePendingResult.c(Status.o);
                    }
                    Preconditions3.checkState("Result is not ready.", basePendingResult.d());
                    synchronized (basePendingResult.a) {
                        Preconditions3.checkState("Result has already been consumed.", true ^ basePendingResult.g);
                        Preconditions3.checkState("Result is not ready.", basePendingResult.d());
                        ResultValue pending = basePendingResult.e;
                        basePendingResult.e = null;
                        basePendingResult.g = true;
                        result = pending;
                    }
                    // If d held a value, the swap to null is followed by a log call and a return,
                    // so the completion is not settled here.
                    if (basePendingResult.d.getAndSet(null) != null) {
                        DebugLog.logUnexpected();
                        return;
                    } else {
                        Preconditions3.checkValid(result);
                        ((ConnectionRecord) this.target).completion.complete(null);
                        return;
                    }
                }
                ConnectionRecord connectionRecord = (ConnectionRecord) this.target;
                // A status whose l is set produces a StatusResultException; any other status
                // produces a plain StatusException.
                StatusException error = status.l != null ? new StatusResultException(status) : new StatusException(status);
                connectionRecord.completion.fail(error);
                return;
            default:
                ((Map) ((ApiResult) this.target).results).remove(this.pendingResult);
                return;
        }
    }

    public ResultNotifier(BasePendingResult basePendingResult, ConnectionRecord connectionRecord, CallbackToken token) {
        this.kind = 0;
        this.pendingResult = basePendingResult;
        this.target = connectionRecord;
    }
}
