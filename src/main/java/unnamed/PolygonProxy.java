/*
 * Binder proxy for a polygon delegate, handing binder, descriptor and kind to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class PolygonProxy extends RemoteProxy implements PolygonDelegate {
    public PolygonProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
