// Stand-in for the store's billing service client: no store is reached here, so setup, consuming and product queries answer that billing is unavailable, and no purchase is held.
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class BillingClientImpl {
    /** The store's code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;

    public final Object config;
    public final Context context;
    public final Object listener;

    public BillingClientImpl(Object config, Context context, Object listener, ClientBuilder builder) {
        this.config = config;
        this.context = context;
        this.listener = listener;
    }

    public BillingClientImpl(Object config, Context context, ClientBuilder builder) {
        this(config, context, null, builder);
    }

    public final void startConnection(Presenter2 listener) {
        listener.onSetupFinished(unavailable());
    }

    public final void queryPurchases(UploadHandler handler) {
        handler.submitAll(new ArrayList());
    }

    public final void consume(UploadHandler handler, Object params) {
        handler.handleResult(unavailable());
    }

    public final void queryDetails(Object params, UploadHandler handler) {
        ((BillingTask) handler.target).complete(null, BillingClient.createErrorResult("query", BILLING_UNAVAILABLE));
    }

    static Status2 unavailable() {
        Status2 status = new Status2();
        status.code = BILLING_UNAVAILABLE;
        status.message = "Billing unavailable";
        return status;
    }
}
