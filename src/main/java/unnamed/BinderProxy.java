/*
 * Binder proxy that passes its binder, descriptor and int unchanged to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy extends BinderProxyBase implements RemoteObject {

	public BinderProxy(IBinder binder, String descriptor, int i) {
		super(binder, descriptor, i);
	}

}
