/*
 * Client-side binder proxy for the Maps factory service. Each call fills a request parcel and
 * sends it with a fixed transaction code: 3 for a map view delegate, 4 for the camera update
 * factory and 5 for the bitmap descriptor factory. It then reads one strong binder from the reply
 * and turns it into a typed delegate, or into null when the service returns none. The reply is
 * recycled before the method returns.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapsFactoryProxy extends BinderProxyBase {

    public MapsFactoryProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

    public final BinderServiceProxy newMapViewDelegate(ViewWrapper wrap, GoogleMapOptions googleMapOptions) throws RemoteException {
        Parcel data = obtainRequest();
        // Parcel values are read back in the order they were written, so this order is part of the
        // call's contract.
        ParcelWriter.writeStrongInterface(data, wrap);
        ParcelWriter.writeParcelable(data, googleMapOptions);
        Parcel reply = sendRequest(data, 3);
        IBinder binder = reply.readStrongBinder();
        BinderServiceProxy delegate;
        // A null binder yields a null delegate; the reply is still recycled below.
        if (binder == null) {
            delegate = null;
        } else {
            // queryLocalInterface returns the in-process object when the service lives in this
            // process, so no proxy is needed. Otherwise the remote binder is wrapped with the same
            // descriptor.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
            delegate = local instanceof BinderServiceProxy ? (BinderServiceProxy) local
                    : new BinderServiceProxy(binder, "com.google.android.gms.maps.internal.IMapViewDelegate", 3);
        }
        // A parcel must not be used after recycle, so the binder has to be read first.
        reply.recycle();
        return delegate;
    }

    public final CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException {
        // No arguments are written, so the request carries only what obtainRequest put into it.
        Parcel reply = sendRequest(obtainRequest(), 4);
        IBinder binder = reply.readStrongBinder();
        CameraUpdateFactoryDelegate delegate;
        if (binder == null) {
            delegate = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            delegate = local instanceof CameraUpdateFactoryDelegate ? (CameraUpdateFactoryDelegate) local
                    : new CameraUpdateFactoryDelegate(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 3);
        }
        reply.recycle();
        return delegate;
    }

    public final BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException {
        Parcel reply = sendRequest(obtainRequest(), 5);
        IBinder binder = reply.readStrongBinder();
        int flag = BitmapDescriptorStub.flag;
        BitmapDescriptorFactoryDelegate wrapper;
        if (binder == null) {
            wrapper = null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            // A local object is accepted if it already is a BitmapDescriptorFactoryDelegate. A
            // remote binder is wrapped in BitmapDescriptorFactoryProxy and returned through the
            // same delegate type.
            wrapper = local instanceof BitmapDescriptorFactoryDelegate ? (BitmapDescriptorFactoryDelegate) local
                    : new BitmapDescriptorFactoryProxy(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate", 3);
        }
        reply.recycle();
        return wrapper;
    }
}
