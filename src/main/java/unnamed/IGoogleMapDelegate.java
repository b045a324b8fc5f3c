package unnamed;

import android.os.IBinder;

/** Client for the maps service's map object. */
public final class IGoogleMapDelegate extends BinderProxyBase {
    public IGoogleMapDelegate(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
