// Stand-in for the store's billing client builder: holds the purchases listener and the pending-purchases setting.
package unnamed;

import android.content.Context;

public final class ClientBuilder {
    public final Context context;
    public Object listener;
    public Object config;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    /** The stand-in has no pending-purchases service, so the plain client is chosen. */
    public boolean isPendingSupported() {
        return false;
    }
}
