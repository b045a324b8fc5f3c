/*
 * Bridges a task's success and failure callbacks to a BillingTask. Success passes the
 * CredentialResult token with null as the second argument, and failure completes with two nulls,
 * dropping the exception.
 */
package unnamed;

public final class ResultForwarder2 implements SuccessListener, FailureListener {
    public final BillingTask callback;

    @Override
    public final void onSuccess(Object obj) {
        String token = ((CredentialResult) obj).token;
        callback.complete(token, null);
    }

    @Override
    public final void onFailure(Exception exc) {
        callback.complete(null, null);
    }

    public ResultForwarder2(BillingTask callback) {
        this.callback = callback;
    }
}
