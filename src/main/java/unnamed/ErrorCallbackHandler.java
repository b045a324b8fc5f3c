package unnamed;

public final class ErrorCallbackHandler implements FailureCallback {
    public final ChannelGroup listener;
    public final boolean forceRefresh;
    public final String key;
    public final int requestCode;
    public final ChannelStateManager manager;

    public ErrorCallbackHandler(ChannelStateManager manager, String key, boolean forceRefresh, ChannelGroup listener, int requestCode, long time) {
        this.manager = manager;
        this.key = key;
        this.forceRefresh = forceRefresh;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * obj must be a ChannelVector, or this throws ClassCastException. The failure is forwarded together
     * with the request's key, refresh flag, listener and code.
     */
    @Override
    public final void onFailure(Object obj, Exception exc) {
        manager.storeResult((ChannelVector) obj, this.key, this.forceRefresh, this.listener, this.requestCode);
    }
}
