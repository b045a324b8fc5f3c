package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: each request starts with the interface token, and each reply
 * has its exception header read before it is handed back. The int names the library the proxy
 * came from; all kinds behave alike.
 */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel obtainRequest() {
        return obtainParcel();
    }

    public final Parcel obtainData() {
        return obtainParcel();
    }

    /** Sends data (recycled here) and returns the reply, which the caller recycles. */
    public final Parcel transactForResult(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final Parcel transactForReply(Parcel data, int code) throws RemoteException {
        return transactForResult(data, code);
    }

    public final Parcel sendRequest(Parcel data, int code) throws RemoteException {
        return transactForResult(data, code);
    }

    /** Sends data and drops the reply once its exception header is read. */
    public final void transact(Parcel data, int code) throws RemoteException {
        transactForResult(data, code).recycle();
    }

    public final void transactNoReply(Parcel data, int code) throws RemoteException {
        transact(data, code);
    }
}
