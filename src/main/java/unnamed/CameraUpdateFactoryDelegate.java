package unnamed;

import android.os.IBinder;

/** Client for the maps service's camera update factory. */
public final class CameraUpdateFactoryDelegate extends BinderProxyBase {
    public CameraUpdateFactoryDelegate(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
