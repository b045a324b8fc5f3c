package unnamed;

import android.os.IBinder;

/** Client side of the sign-in service's binder. */
public final class SignInServiceProxy extends BinderProxyBase {
    public SignInServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
