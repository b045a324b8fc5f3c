/*
 * Sets up a client for the Play services identity sign-in service. It supplies the service
 * interface descriptor and the start action, returns a single extras Bundle, and wraps the binder
 * it receives in SignInServiceProxy. finish ends the connection with a fixed message.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class SignInClient2 extends com.google.android.gms.common.internal.a {
    public final Bundle extras;

    public SignInClient2(final Context context, final Looper looper, final Request request, final ApiClient callbacks, final ApiClient failureCallbacks) {
        super(context, looper, 212, request, callbacks, failureCallbacks, 0);
        extras = new Bundle();
    }

    /** Disconnects once the sign-in step is over. */
    public final void finish() {
        c("Sign-in step finished.");
    }

    @Override
    public final Feature2[] d() {
        return Preconditions2.FEATURES;
    }

    @Override
    public final Bundle e() {
        // The same Bundle instance is returned every time, so entries put into it persist.
        return extras;
    }

    @Override
    public final int f() {
        return 17895000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final boolean k() {
        return true;
    }

    @Override
    public final boolean o() {
        return true;
    }

    @Override
    public final IInterface a(final IBinder b) {
        // A null binder gives null. A local interface that is already a SignInServiceProxy is
        // reused, and any other binder gets a new proxy with the same descriptor.
        if (b == null) {
            return null;
        }
        final IInterface queryLocalInterface = b.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        if (queryLocalInterface instanceof SignInServiceProxy) {
            return (SignInServiceProxy) queryLocalInterface;
        }
        return new SignInServiceProxy(b, "com.google.android.gms.auth.api.identity.internal.ISignInService", 1);
    }
}
