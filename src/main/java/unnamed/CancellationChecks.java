package unnamed;

import android.os.CancellationSignal;

/** Checks on a request's cancellation signal. */
public final class CancellationChecks {
    private CancellationChecks() {
    }

    /** Whether the signal has been cancelled; a null signal never is. */
    public static boolean isCancelled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
