/*
 * Binder proxy that passes the remote binder, interface name and code to BinderProxyBase
 * unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderClient extends BinderProxyBase {
    public ServiceBinderClient(IBinder remote, String interfaceName, int code) {
        super(remote, interfaceName, code);
    }
}
