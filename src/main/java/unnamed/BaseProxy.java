/*
 * Adds nothing to BinderProxyBase; the binder, descriptor and kind go to its constructor
 * unchanged.
 */
package unnamed;

import android.os.IBinder;

public class BaseProxy extends BinderProxyBase {
    public BaseProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
