package unnamed;

/**
 * Hands the outcome of a ChannelRequest back to its ChannelStateManager: a failure stores no
 * vector, which still ends the key's part of the round. seq is the request's number.
 */
public final class RequestCallback implements FailureCallback {
    public final ChannelStateManager manager;
    public final String key;
    public final boolean isFinal;
    public final ChannelGroup group;
    public final int priority;
    public final long seq;

    public RequestCallback(ChannelStateManager manager, String key, boolean isFinal, ChannelGroup group, int priority, long seq) {
        this.manager = manager;
        this.key = key;
        this.isFinal = isFinal;
        this.group = group;
        this.priority = priority;
        this.seq = seq;
    }

    @Override
    public void onFailure(Object result, Exception exception) {
        this.manager.pendingRequests.remove(this.key);
        this.manager.storeResult(exception == null ? (ChannelVector) result : null, this.key, this.isFinal, this.group, this.priority);
    }
}
