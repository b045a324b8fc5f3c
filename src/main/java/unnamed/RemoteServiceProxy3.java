/*
 * A Binder proxy that only passes the binder, the interface name and the version to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy3 extends BinderProxyBase {

    public RemoteServiceProxy3(IBinder remoteInterface, String interfaceName, int version) {
        super(remoteInterface, interfaceName, version);
    }
}
