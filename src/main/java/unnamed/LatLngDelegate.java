/*
 * Wraps a delegate, cast to RemoteServiceProxy2, so that setting the position, equality and
 * hashing each become one transaction. Code 3 writes a LatLng, code 16 compares with another
 * delegate, and code 17 fetches a hash. RemoteExceptions are handed to SyncHelper.wrapAndThrow.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public class LatLngDelegate {
    public final ContextArg delegate;

    public LatLngDelegate(ContextArg delegate) {
        this.delegate = delegate;
    }

    public final void setPosition(LatLng position) {
    	ContextArg delegate = this.delegate;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            Parcel obtainAndWriteInterfaceToken = ((RemoteServiceProxy2) delegate).obtainParcel();
            // The request parcel from obtainParcel receives the LatLng and is sent with code 3; no
            // reply is read.
            ParcelWriter.writeLatLng(obtainAndWriteInterfaceToken, position);
            ((RemoteServiceProxy2) delegate).transact(obtainAndWriteInterfaceToken, 3);
            return;
        } catch (RemoteException error) {
            SyncHelper.wrapAndThrow(error);
            return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (!(obj instanceof LatLngDelegate)) {
            return false;
        }

        ContextArg delegateB = ((LatLngDelegate) obj).delegate;

    	ContextArg delegate = this.delegate;

        try {
            Parcel obtainAndWriteInterfaceToken = ((RemoteServiceProxy2) delegate).obtainParcel();
            ParcelWriter.writeDelegate(obtainAndWriteInterfaceToken, delegateB);
            obtainAndWriteInterfaceToken = ((RemoteServiceProxy2) delegate).transactForResult(obtainAndWriteInterfaceToken, 16);
            // Equality is decided by the remote side: a non-zero reply int means equal and zero
            // means not equal. The reply parcel is recycled after reading.
            if (obtainAndWriteInterfaceToken.readInt() != 0) {
                result = true;
            }
            obtainAndWriteInterfaceToken.recycle();
            return result;
        } catch (RemoteException error) {
            SyncHelper.wrapAndThrow(error);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int i = 0;
        ContextArg delegate = this.delegate;
        try {
            Parcel obtainAndWriteInterfaceToken = ((RemoteServiceProxy2) delegate).obtainParcel();
            obtainAndWriteInterfaceToken = ((RemoteServiceProxy2) delegate).transactForResult(obtainAndWriteInterfaceToken, 17);
            // The hash is the int read from the reply to code 17; the reply is recycled before the
            // hash is returned.
            int readInt = obtainAndWriteInterfaceToken.readInt();
            obtainAndWriteInterfaceToken.recycle();
            i = readInt;
            return i;
        } catch (RemoteException error) {
            // If wrapAndThrow returns instead of throwing, the hash falls back to 0.
            SyncHelper.wrapAndThrow(error);
            return i;
        }
    }
}
