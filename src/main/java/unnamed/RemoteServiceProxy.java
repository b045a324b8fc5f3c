package unnamed;

import android.os.IBinder;

/**
 * Service proxy.
 */
public final class RemoteServiceProxy extends BinderProxyBase implements RemoteService, ServiceInterface {

    /**
     * The actual binder.
     */
    public final IBinder binder;

    /**
     * Passes the binder, descriptor and code unchanged to BinderProxyBase.
     */
    public RemoteServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
        this.binder = binder;
    }

    /**
     * Instantiates a new {@link RemoteServiceProxy}.
     *
     * @param binder The remote binder.
     */
    public RemoteServiceProxy(IBinder binder) {
        this(binder, null, 0);
    }

    @Override
    public IBinder asBinder() {
        // asBinder returns this binder as given; calls reach the remote side only through it.
        return this.binder;
    }

}
