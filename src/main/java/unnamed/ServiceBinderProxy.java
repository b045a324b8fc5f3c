/*
 * A binder proxy for a remote service; all behaviour is inherited from BinderProxyBase with the
 * given binder, descriptor and code.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase implements RemoteService {
   public ServiceBinderProxy(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
