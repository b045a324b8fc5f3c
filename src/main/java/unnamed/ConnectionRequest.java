package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * A reply of the service to a client, waiting in the client's list k until its handler delivers
 * it: on error code 0 through verify, otherwise as a failed connection with the resolution found
 * in extras.
 */
public abstract class ConnectionRequest {
    public final BaseGmsClient owner;
    public final BaseGmsClient client;
    public final int errorCode;
    public final Bundle extras;
    /** Cleared once the request is released; nothing is delivered after that. */
    public Boolean result = Boolean.TRUE;
    public boolean cancelled;

    public ConnectionRequest(BaseGmsClient client, int errorCode, Bundle extras) {
        this.owner = client;
        this.client = client;
        this.errorCode = errorCode;
        this.extras = extras;
        synchronized (client.k) {
            client.k.add(this);
        }
    }

    /** Whether the reply holds a usable service; the client is then connected. */
    public abstract boolean verify();

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    public final boolean onSuccess() {
        return verify();
    }

    public final void deliver(ConnectionResult connectionResult) {
        onConnectionFailed(connectionResult);
    }
}
