package unnamed;

/**
 * A delivery posted to a listener's handler. Kind 29 hands the listener to the event.
 */
public final class EventAction implements Runnable {
    public final Function2 event;
    public final int kind;
    public final Object listener;

    public EventAction(Function2 event, int kind, Object listener) {
        this.event = event;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        event.accept(listener);
    }
}
