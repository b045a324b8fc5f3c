package unnamed;

import android.os.IBinder;

/** Client side of the client telemetry service's binder. */
public final class TelemetryServiceProxy extends BinderProxyBase {
    public TelemetryServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
