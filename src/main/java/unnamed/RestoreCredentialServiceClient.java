/*
 * Play services client for the restore-credential service. It supplies the superclass a with the
 * service interface descriptor, the bind action and an empty Feature2 array, and turns the
 * connected IBinder into an interface object. When the binder returns a local
 * RestoreCredentialInterface from the same process, that object is used directly; otherwise calls
 * go through a BinderProxy2 wrapping the binder. The constructor passes every argument straight to
 * a.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class RestoreCredentialServiceClient extends com.google.android.gms.common.internal.a {
    @Override
    public final IInterface a(IBinder iBinder) {
        // getClass() makes a null binder fail with NullPointerException before the lookup.
        iBinder.getClass();
        int marker = RestoreCredentialConstants.marker;
        // The descriptor passed here matches the one returned by i(), so a local implementation
        // registered under it is found.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
        return queryLocalInterface instanceof RestoreCredentialInterface ?
                (RestoreCredentialInterface) queryLocalInterface :
                new BinderProxy2(iBinder);
    }

    @Override
    public final Feature2[] d() {
        return new Feature2[0];
    }

    @Override
    public final int f() {
        return 17895000;
    }

    @Override
    public final String i() {
        return "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService";
    }

    @Override
    public final String j() {
        return "com.google.android.gms.auth.blockstore.restorecredential.service.START_RESTORE_CRED";
    }

    @Override
    public final boolean k() {
        return true;
    }

    public RestoreCredentialServiceClient(Context context, Looper looper, int i, Request request,
                                          Cancellable cancellable, ConnectionFailedListener connectionFailedListener, int i2) {
        super(context, looper, i, request, cancellable, connectionFailedListener, i2);
    }
}
