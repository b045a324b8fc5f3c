/*
 * Binder client side of BitmapDescriptorFactoryDelegate; remote, descriptor and kind go to
 * BinderProxyBase unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class BitmapDescriptorFactoryProxy extends BinderProxyBase implements BitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
