/*
 * Passes a binder, interface descriptor and kind straight to BaseProxy.
 */
package unnamed;

import android.os.IBinder;

public class RemoteProxy extends BaseProxy {
    public RemoteProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
