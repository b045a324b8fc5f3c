package unnamed;

/** Holds the connection callbacks that a Play services client reports to. */
public class CallbacksAdapter {
    public final Object delegate;

    public CallbacksAdapter(Object delegate) {
        this.delegate = delegate;
    }
}
