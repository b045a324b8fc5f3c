/*
 * Connects a remote service interface to a binder, passing the binder, descriptor and code to its
 * base.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends BinderProxyBase implements RemoteServiceApi {
    public RemoteServiceProxy2(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
