package unnamed;

/** Reports a failed sign-in step to its callback (kind 7: the selector UI could not start). */
public final class CallbackRunnable implements Runnable {
    public final ProgressCallback callback;
    public final int kind;

    public CallbackRunnable(ProgressCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(new FailureMessage("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 4));
    }
}
