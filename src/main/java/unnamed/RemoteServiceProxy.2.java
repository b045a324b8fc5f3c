package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Service proxy.
 */
public final class RemoteServiceProxy implements ServiceInterface, IInterface {

    /**
     * The actual binder.
     */
    public final IBinder binder;

    /**
     * Instantiates a new {@link RemoteServiceProxy}.
     *
     * @param binder The remote binder.
     */
    public RemoteServiceProxy(IBinder binder) {
        // asBinder returns this binder as given; calls reach the remote side only through it.
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

}
