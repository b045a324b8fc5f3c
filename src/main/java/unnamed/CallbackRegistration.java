package unnamed;

/** A fragment lifecycle listener as the fragment manager keeps it; recursive takes in child fragments. */
public final class CallbackRegistration {
    public final TrustCheckBase callback;
    public final boolean recursive;

    public CallbackRegistration(TrustCheckBase callback, boolean recursive) {
        this.callback = callback;
        this.recursive = recursive;
    }
}
