package unnamed;

import android.content.Context;

/** A connection to the billing service: the service, null while not connected, is read under lock. */
public final class ServiceClient {
    public final Object lock = new Object();
    public final Context context;
    public ServiceInterface service;

    public ServiceClient(Context context) {
        this.context = context;
    }
}
