// Stand-in for Play Billing's ProxyBillingActivityV2: the activity that hands a billing flow's result back to the receivers it was started with.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receiver of the in-app message flow's result. */
    public ResultReceiver G;
    /** Receiver of the external offer flow's result. */
    public ResultReceiver H;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G = getIntent().getParcelableExtra("in_app_message_result_receiver");
        H = getIntent().getParcelableExtra("external_offer_result_receiver");
    }
}
