/*
 * Connects to the account sign-in service through the inherited base class, passing 91, the
 * request and both callbacks to its constructor and keeping the sign-in options for later calls.
 * The overrides below supply what that base asks for: a binder wrapper, an empty feature array, a
 * fixed number, the service descriptor, the start action string and true.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Client for the account sign-in service; its calls carry the sign-in options. */
public final class SignInServiceClient extends com.google.android.gms.common.internal.a {
    public static final String DESCRIPTOR = "com.google.android.gms.auth.api.signin.internal.ISignInService";
    public final GoogleSignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, Request request, GoogleSignInOptions signInOptions, Object connectedCallbacks, Object failedListener) {
        super(context, looper, 91, request, connectedCallbacks, failedListener, 0);
        this.signInOptions = signInOptions;
    }

    @Override
    public IInterface a(IBinder binder) {
        // A null binder gives null; a local object that is already a proxy is reused, and any
        // other binder is wrapped in a new proxy under the same descriptor.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof SignInServiceProxy ? local : new SignInServiceProxy(binder, DESCRIPTOR, 0);
    }

    @Override
    public Feature2[] d() {
        return new Feature2[0];
    }

    @Override
    public int f() {
        return 12451000;
    }

    @Override
    public String i() {
        return DESCRIPTOR;
    }

    @Override
    public String j() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public boolean k() {
        return true;
    }
}
