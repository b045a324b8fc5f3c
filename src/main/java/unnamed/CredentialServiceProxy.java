package unnamed;

import android.os.IBinder;

/** Client side of a credential service's binder. */
public final class CredentialServiceProxy extends BinderProxyBase implements CredentialService {
    public CredentialServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
