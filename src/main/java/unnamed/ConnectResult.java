package unnamed;

import android.app.PendingIntent;

/** The outcome of connecting to a Play services API: 0 is success, any other code an error. */
public final class ConnectResult {
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectResult(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }

    public final boolean isSuccess() {
        return this.errorCode == 0;
    }

    public final boolean hasResolution() {
        return this.errorCode != 0 && this.resolution != null;
    }
}
