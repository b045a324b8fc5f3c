package unnamed;

/** The player's listener set under the name the recording toggle posts to. */
public final class EventBus {
    public final ConnectionState listeners;

    public EventBus(ConnectionState listeners) {
        this.listeners = listeners;
    }

    public void post(int flag, Object event) {
        listeners.post(flag, event);
    }
}
