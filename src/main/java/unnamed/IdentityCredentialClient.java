/*
 * Binds to the identity credential service by its descriptor and start action, and turns the
 * service's binder into a CredentialService.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/** Binder client for the identity credential service. */
public final class IdentityCredentialClient extends com.google.android.gms.common.internal.a {
    public static final String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";

    public IdentityCredentialClient(Context context, Looper looper, int serviceId, Request request,
                                    Object connectedListener, Object failedListener, int options) {
        super(context, looper, serviceId, request, connectedListener, failedListener, options);
    }

    @Override
    public IInterface a(IBinder binder) {
        // queryLocalInterface returns an object only when the service runs in this process.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A local CredentialService is used as it is; any other binder is wrapped in a proxy that
        // calls across processes.
        return local instanceof CredentialService ? local : new CredentialServiceProxy(binder, DESCRIPTOR, 0);
    }

    @Override
    public Feature2[] d() {
        // Returns an empty feature array.
        return new Feature2[0];
    }

    @Override
    public int f() {
        return 17895000;
    }

    @Override
    public String i() {
        return DESCRIPTOR;
    }

    @Override
    public String j() {
        // The action of the intent this client uses to start the service.
        return "com.google.android.gms.identitycredentials.service.START";
    }

    @Override
    public boolean k() {
        return true;
    }
}
