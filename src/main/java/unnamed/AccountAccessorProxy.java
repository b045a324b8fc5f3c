package unnamed;

import android.os.IBinder;

/** A remote {@link AccountAccessor}, reached through its binder. */
public final class AccountAccessorProxy extends BinderProxyBase implements AccountAccessor {
    public AccountAccessorProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
