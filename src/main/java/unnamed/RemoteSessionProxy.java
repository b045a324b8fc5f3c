/*
 * Binder proxy that passes its binder, string and int unchanged to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteSessionProxy extends BinderProxyBase implements RemoteSessionInterface {
    public RemoteSessionProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
