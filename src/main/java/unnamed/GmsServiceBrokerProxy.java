/*
 * Client-side binder proxy for the Play services broker interface, with one outgoing call that
 * asks the broker for a service. The request parcel holds the interface token, the callback
 * binder, and a non-null marker followed by the flattened request. Any remote exception in the
 * reply is rethrown unchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        binder = iBinder;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final IBinder asBinder() {
        return binder;
    }

    public final void requestService(ServiceCallbacks serviceCallbacks, ServiceRequest serviceRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(serviceCallbacks);
                // A leading 1 is the AIDL convention for a present, non-null parcelable, so the
                // request must follow immediately.
                data.writeInt(1);
                ParcelCreator.writeTo(serviceRequest, data, 0);
                binder.transact(46, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the parcels
                // are recycled.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException escape undeclared, so callers see the
            // original exception type.
            throw rethrowUnchecked(thrown);
        }
    }
}
