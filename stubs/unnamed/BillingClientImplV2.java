// Stand-in for the store's billing service client that supports pending purchases; it answers as BillingClientImpl does.
package unnamed;

import android.content.Context;

public final class BillingClientImplV2 extends BillingClientImpl {
    public BillingClientImplV2(Object config, Context context, Object listener, ClientBuilder builder) {
        super(config, context, listener, builder);
    }

    public BillingClientImplV2(Object config, Context context, ClientBuilder builder) {
        super(config, context, builder);
    }
}
