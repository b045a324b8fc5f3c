/*
 * Declares no methods of its own; the remote binder, descriptor and kind go to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class CircleProxy extends RemoteProxy implements CircleDelegate {
    public CircleProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
