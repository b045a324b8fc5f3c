// Stand-in for the billing library's reader of the store's result intents: no store answers here, so every result reads as billing unavailable.
package unnamed;

import android.content.Intent;

public final class BillingIntents {
    /** The store's code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;

    public static final class Result {
        public final int responseCode;
        public final String debugMessage;

        public Result(int responseCode, String debugMessage) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }
    }

    public static Result resultFromIntent(Intent data, String tag) {
        return new Result(BILLING_UNAVAILABLE, tag + ": billing unavailable");
    }
}
