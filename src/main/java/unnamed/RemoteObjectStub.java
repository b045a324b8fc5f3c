package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteObjectStub {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** The in-process handle when the binder is local, else a proxy to the remote one. */
    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof RemoteObject ? (RemoteObject) local : new BinderProxy(binder, DESCRIPTOR, 0);
    }
}
