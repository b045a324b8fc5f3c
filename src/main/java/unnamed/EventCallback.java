package unnamed;

/** Told once when the event it subscribed to happens. */
public interface EventCallback {
    void onEvent();
}
