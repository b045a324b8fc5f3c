package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/** The status callback binder a sign-in service call is handed: the status it sends back completes the record. */
public final class CallbackBinder extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";
    public final ConnectionRecord record;

    public CallbackBinder(ConnectionRecord record) {
        this.record = record;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        record.setResult(status);
        return true;
    }
}
