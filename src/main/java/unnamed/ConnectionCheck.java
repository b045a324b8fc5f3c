/*
 * Checks a binder received for a BaseGmsClient and passes the outcome to callbacks held on that
 * client. verify succeeds only when three things hold: the binder's interface descriptor equals
 * client.i(), client.a returns a non-null interface, and one of two client.q calls returns true.
 * onConnectionFailed passes a failure result to the listener in client.o.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionCheck extends ConnectionRequest {
    public final BaseGmsClient client;
    public final IBinder binder;

    public ConnectionCheck(BaseGmsClient client, int i, IBinder binder, Bundle bundle) {
        super(client, i, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final boolean verify() {
        IBinder iBinder = this.binder;
        String str;
        // A RemoteException while reading the descriptor is reported as a failed check instead of
        // being thrown.
        try {
            Preconditions3.checkNotNull(iBinder);
            str = iBinder.getInterfaceDescriptor();
        } catch (RemoteException unused) {
            return false;
        }
        BaseGmsClient client = this.client;
        // A binder whose descriptor differs from the expected one is rejected before any
        // conversion is tried.
        if (!client.i().equals(str)) {
            int length = client.i().length();
            int length2 = String.valueOf(str).length();
            new StringBuilder(length + 34 + length2);
            return false;
        }
        IInterface service = client.a(iBinder);
        // The second q call runs only when the first returns false.
        if (service != null && (client.q(2, 4, service) || client.q(3, 4, service))) {
            // On success t is cleared before the completion callback runs.
            client.t = null;
            CallbacksAdapter callbacks = client.n;
            if (callbacks != null) {
                ((ProgressListener) callbacks.delegate).onComplete();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        DelegateAdapter holder = this.client.o;
        if (holder != null) {
            ((ConnectionFailedListener) holder.delegate).onConnectionFailed(connectionResult);
        }
        System.currentTimeMillis();
    }
}
