package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client for the Google Play services module loader. */
public final class LoaderService extends BinderProxyBase {
    public LoaderService(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

    /** Asks for a cursor over the module's version row; the cursor comes back as a handle. */
    public ViewWrapper queryForCursor(ViewWrapper context, String module, boolean staged, Long requestTime)
            throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, context);
        data.writeString(module);
        data.writeInt(staged ? 1 : 0);
        data.writeLong(requestTime);
        Parcel reply = transactForResult(data, 7);
        ViewWrapper cursor = ByteWrapper.wrap(reply.readStrongBinder());
        reply.recycle();
        return cursor;
    }
}
