package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.ViewGroup;

/** A created map view: the maps service's view delegate and the layout that shows its view. */
public final class AttachedFragmentRef extends RingState {

    public AttachedFragmentRef(ViewGroup container, BinderServiceProxy proxy) {
        super(0);
        this.container = container;
        this.proxy = proxy;
    }

    /** Asks for the map; the presenter is told through its map-ready callback. */
    public void requestMap(GoogleMapPresenter presenter) {
        try {
            BinderServiceProxy view = (BinderServiceProxy) proxy;
            Parcel data = view.obtainParcel();
            ParcelWriter.writeInterface(data, new MapCallbackStub(this, presenter));
            view.transact(data, 9);
        } catch (RemoteException e) {
            throw new BadParcelableException(e);
        }
    }
}
