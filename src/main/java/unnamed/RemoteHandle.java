/*
 * Wraps a non-null RemoteInterface and defines equality and hashing by asking the remote side.
 * equals sends the other handle's delegate in transaction 17 and treats a non-zero int reply as
 * equal. hashCode sends an empty request in transaction 18 and returns the int reply. Both cast
 * the delegate to RemoteProxy and recycle the reply after reading it.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteHandle {
    public final RemoteInterface delegate;

    public RemoteHandle(RemoteInterface remoteInterface) {
        Preconditions3.checkNotNull(remoteInterface);
        this.delegate = remoteInterface;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RemoteHandle)) {
            return false;
        }
        try {
            RemoteProxy proxy = (RemoteProxy) this.delegate;
            RemoteInterface otherDelegate = ((RemoteHandle) other).delegate;
            Parcel data = proxy.obtainParcel();
            ParcelWriter.writeRemote(data, otherDelegate);
            Parcel reply = proxy.transactForResult(data, 17);
            boolean equal = reply.readInt() != 0;
            reply.recycle();
            return equal;
        } catch (RemoteException e) {
            // The false below is reached only if SyncHelper.wrapAndThrow returns instead of
            // throwing.
            SyncHelper.wrapAndThrow(e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            RemoteProxy proxy = (RemoteProxy) this.delegate;
            Parcel data = proxy.obtainParcel();
            Parcel reply = proxy.transactForResult(data, 18);
            int readInt = reply.readInt();
            reply.recycle();
            return readInt;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return 0;
        }
    }
}
