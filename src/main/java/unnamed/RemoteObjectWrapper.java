/*
 * Lets equals and hashCode be answered by a remote binder object. Equality writes the other
 * wrapper's interface into a parcel and sends transaction 15, reading a nonzero int as true.
 * Hashing sends an empty parcel in transaction 16. Reply parcels are recycled after reading, and a
 * RemoteException is passed to SyncHelper.wrapAndThrow.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteObjectWrapper {
    public final RemoteInterface remote;

    public RemoteObjectWrapper(RemoteInterface proxy) {
        Preconditions3.checkNotNull(proxy);
        remote = proxy;
    }


    @Override
    public boolean equals(Object object) {

        // A non-wrapper, including null, is unequal without any remote call.
        if (!(object instanceof RemoteObjectWrapper)) {
            return false;
        }

        try {
            // The remote must actually be a RemoteProxy, or this cast throws ClassCastException.
            BaseProxy proxy = (RemoteProxy) remote;
            Parcel data = proxy.obtainParcel();
            ParcelWriter.writeInterface(data, ((RemoteObjectWrapper) object).remote);
            Parcel reply = proxy.transactForResult(data, 15);
            boolean result = reply.readInt() != 0;
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            BaseProxy proxy = (RemoteProxy) remote;
            Parcel reply = proxy.transactForResult(proxy.obtainParcel(), 16);
            int result = reply.readInt();
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            SyncHelper.wrapAndThrow(e);
            return 0;
        }
    }
}
