package unnamed;

/** Hands the outcome of a credential request to the caller's callback: a failure or the response. */
public final class CallbackRelay {
    public final ProgressCallback target;

    public CallbackRelay(ProgressCallback target) {
        this.target = target;
    }

    public CallbackRelay callback() {
        return this;
    }

    public void onError(Exception error) {
        target.onFailure(error);
    }

    public void onResult(RequestResponse response) {
        target.onResult(response);
    }
}
