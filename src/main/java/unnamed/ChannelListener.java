package unnamed;

/**
 * Receives the events that a {@link ChannelController} dispatches; returns true when the event
 * was handled, so the controller posts no fallback callback.
 */
public interface ChannelListener {
    boolean onChannelEvent(int event, int arg1, int arg2);
}
