/*
 * Binder proxy for a polyline delegate, handing binder, descriptor and kind to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class PolylineProxy extends RemoteProxy implements PolylineDelegate {
    public PolylineProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
