package unnamed;

/**
 * The live binding of the device tested on the vehicle profile screen: the value source it
 * listens to, the callback registered there, and the screens that observe the binding.
 */
public final class SessionBinding {
    public Object source;
    public Object callback;
    public Object listeners;
}
