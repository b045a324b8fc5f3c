// Stand-in for the store's billing client: no store is reached here, so every purchase flow answers that billing is unavailable and nothing is bought.
package unnamed;

import android.app.Activity;

public final class GeoTools {
    /** The store's code for "billing unavailable". */
    public static final int BILLING_UNAVAILABLE = 3;

    public int launchBillingFlow(Activity activity, LayerConfig params) {
        return BILLING_UNAVAILABLE;
    }
}
