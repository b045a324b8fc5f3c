package unnamed;

/** The connection callbacks of a Play services client, also read as listener. */
public final class CallbackHolder extends CallbacksAdapter {
    public final Object listener;

    public CallbackHolder(Object listener) {
        super(listener);
        this.listener = listener;
    }
}
