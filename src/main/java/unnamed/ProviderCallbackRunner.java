/*
 * Delivers a result to a ProgressCallback as a Runnable, so it can be posted to run later; both
 * modes call onFailure.
 */
package unnamed;

public final class ProviderCallbackRunner implements Runnable {
    public final int mode;
    public final ProgressCallback callback;
    public final Message2 result;

    public ProviderCallbackRunner(ProgressCallback callback, Message2 message2, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.result = message2;
    }

    @Override
    public final void run() {
        Message2 error;
        switch (this.mode) {
            case 0:
                // Mode 0 replaces a null result with a FailureMessage using code 4, so the
                // callback never gets null; other modes pass the result through unchanged, null
                // included.
                error = this.result == null ? new FailureMessage("No provider data returned", 4) : this.result;
                this.callback.onFailure(error);
                break;
            default:
                this.callback.onFailure(this.result);
                break;
        }
    }
}
