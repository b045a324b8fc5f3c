/*
 * Dispatches messages for the BaseGmsClient given at construction, on the looper passed in. A
 * message whose arg1 does not equal client.w.get() is dropped. A matching message either reports a
 * ConnectionResult through client.i.b, calls client.r or client.q, or completes the
 * ConnectionRequest carried in msg.obj. Each path that casts msg.obj to a ConnectionRequest ends
 * the same way: it sets the request's result to null under the request's own lock, then removes
 * the request from owner.k while holding k's lock. So a request is released whether it ran or was
 * discarded.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public final class ClientHandler extends ClientHandlerBase {

    public final com.google.android.gms.common.internal.BaseGmsClient client;

    public ClientHandler(com.google.android.gms.common.internal.BaseGmsClient client, Looper looper) {
        super(looper, 2);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        com.google.android.gms.common.internal.BaseGmsClient client = this.client;
        // When arg1 does not match client.w.get(), the message is discarded. Only what 1, 2 and 7
        // are treated here as carrying a request that must be released; other codes are dropped
        // outright.
        if (client.w.get() != msg.arg1) {
            if (msg.what != 2 && msg.what != 1 && msg.what != 7) {
                return;
            }
            ConnectionRequest holderHack = (ConnectionRequest) msg.obj;
            if (holderHack != null) {
                synchronized (holderHack) {
                    holderHack.result = null;
                }
                com.google.android.gms.common.internal.BaseGmsClient owner = holderHack.owner;
                synchronized (owner.k) {
                    owner.k.remove(holderHack);
                }
            }
            return;
        }
        // For what 1, 7, 4 or 5, a false client.m() discards the message in the same way. The null
        // check lets messages without an attached request pass through untouched.
        if ((msg.what == 1 || msg.what == 7 || msg.what == 4 || msg.what == 5) && !client.m()) {
            ConnectionRequest holderHack2 = (ConnectionRequest) msg.obj;
            if (holderHack2 != null) {
                synchronized (holderHack2) {
                    holderHack2.result = null;
                }
                com.google.android.gms.common.internal.BaseGmsClient owner = holderHack2.owner;
                synchronized (owner.k) {
                    owner.k.remove(holderHack2);
                }
            }
            return;
        }
        if (msg.what == 4) {
            // what 4 stores a result built from arg2 in client.t and then reports whatever
            // client.t holds.
            client.t = new ConnectionResult(msg.arg2, null, null);
            if (!client.u && !TextUtils.isEmpty(client.i()) && !TextUtils.isEmpty(null)) {
                try {
                    Class.forName(client.i());
                    if (!client.u) {
                        client.r(3, null);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    // fall through and report the stored result
                }
            }
            ConnectionResult stored = client.t;
            // Falls back to a result with code 8 when client.t is null.
            ConnectionResult result = stored != null ? stored : new ConnectionResult(8, null, null);
            client.i.b(result);
            System.currentTimeMillis();
            return;
        }
        // what 5 reports the stored client.t, or code 8 if nothing is stored.
        if (msg.what == 5) {
            ConnectionResult stored = client.t;
            ConnectionResult result = stored != null ? stored : new ConnectionResult(8, null, null);
            client.i.b(result);
            System.currentTimeMillis();
            return;
        }
        if (msg.what == 3) {
            Object obj = msg.obj;
            // Only a PendingIntent in obj is attached to the result; any other obj type is
            // reported with no intent.
            PendingIntent pendingIntent = obj instanceof PendingIntent ? (PendingIntent) obj : null;
            ConnectionResult result = new ConnectionResult(msg.arg2, pendingIntent, null);
            client.i.b(result);
            System.currentTimeMillis();
            return;
        }
        if (msg.what == 6) {
            client.r(5, null);
            // The listener in client.n is optional. With it null, only the r and q calls happen.
            CallbackHolder holder = client.n;
            if (holder != null) {
                ((ProgressListener) holder.listener).onProgress(msg.arg2);
            }
            System.currentTimeMillis();
            client.q(5, 1, null);
            return;
        }
        // what 2 with client.l() false releases the request without running it.
        if (msg.what == 2 && !client.l()) {
            ConnectionRequest holderHack3 = (ConnectionRequest) msg.obj;
            if (holderHack3 != null) {
                synchronized (holderHack3) {
                    holderHack3.result = null;
                }
                com.google.android.gms.common.internal.BaseGmsClient owner = holderHack3.owner;
                synchronized (owner.k) {
                    owner.k.remove(holderHack3);
                }
            }
            return;
        }
        // Past this point only what 1, 2 and 7 remain. Any other code is logged with a stack trace
        // and ignored.
        if (msg.what != 2 && msg.what != 1 && msg.what != 7) {
            Log.wtf("GmsClient", "Don't know how to handle message: " + msg.what, new Exception());
            return;
        }
        ConnectionRequest holderHack4 = (ConnectionRequest) msg.obj;
        Boolean result;
        // result is read under the request's lock, the same lock used wherever result is cleared.
        synchronized (holderHack4) {
            result = holderHack4.result;
            if (holderHack4.cancelled) {
                new StringBuilder(holderHack4.toString().length() + 47);
            }
        }
        // A null result delivers nothing, but the request is still released below. Error code 0
        // runs onSuccess(); a false return calls r(1, null) and delivers code 8. Any other code
        // calls r(1, null) and delivers that code together with the PendingIntent stored under
        // "pendingIntent" in extras, when extras exist. For example, errorCode 7 with null extras
        // delivers ConnectionResult(7, null, null).
        if (result != null) {
            com.google.android.gms.common.internal.BaseGmsClient innerHack = holderHack4.client;
            int errorCode = holderHack4.errorCode;
            if (errorCode == 0) {
                if (!holderHack4.onSuccess()) {
                    innerHack.r(1, null);
                    holderHack4.deliver(new ConnectionResult(8, null, null));
                }
            } else {
                innerHack.r(1, null);
                Bundle extras = holderHack4.extras;
                PendingIntent pendingIntent2 = extras != null ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
                holderHack4.deliver(new ConnectionResult(errorCode, pendingIntent2, null));
            }
        }
        // The request is marked cancelled and its result cleared before removal from owner.k,
        // whichever branch ran above.
        synchronized (holderHack4) {
            holderHack4.cancelled = true;
        }
        synchronized (holderHack4) {
            holderHack4.result = null;
        }
        com.google.android.gms.common.internal.BaseGmsClient owner = holderHack4.owner;
        synchronized (owner.k) {
            owner.k.remove(holderHack4);
        }
    }
}
