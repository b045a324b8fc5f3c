/*
 * Binder-backed connection that passes its binder, string and number straight to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderConnection
extends BinderProxyBase {
    public BinderConnection(IBinder binder, String string, int n) {
        super(binder, string, n);
    }
}
