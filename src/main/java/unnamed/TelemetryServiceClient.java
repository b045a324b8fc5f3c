/*
 * Play services client for the client telemetry service, with API id 270 passed to the base class.
 * It turns the bound binder into a telemetry proxy and names the interface descriptor and start
 * action used to bind. It also declares one required feature.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a {
    public final TelemetryConfig telemetryConfig;

    public TelemetryServiceClient(Context context, Looper looper, Request request, TelemetryConfig telemetryConfig, ApiClient connectedCallbacks, ApiClient connectionFailedListener) {
        super(context, looper, 270, request, connectedCallbacks, connectionFailedListener, 0);
        this.telemetryConfig = telemetryConfig;
    }

    public final IInterface a(IBinder iBinder) {
        if (iBinder == null) return null;
        // A same-process binder returns its local object, which is reused; any other binder is
        // wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    public final Feature2[] d() {
        // Requires the CLIENT_TELEMETRY feature at version 1.
        return new Feature2[]{new Feature2("CLIENT_TELEMETRY", 1L)};
    }

    public final Bundle e() {
        // Fails with NullPointerException when no telemetry config was supplied; otherwise an
        // empty bundle is returned.
        telemetryConfig.getClass();
        return new Bundle();
    }

    public final int f() {
        return 203400000;
    }

    public final String i() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    public final String j() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    public final boolean k() {
        return true;
    }
}
