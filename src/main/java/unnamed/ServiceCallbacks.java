package unnamed;

/** The callbacks a service broker answers a service request on. */
public abstract class ServiceCallbacks extends BaseStub3 {
    public ServiceCallbacks() {
        super("com.google.android.gms.common.internal.IGmsCallbacks", 0);
    }
}
