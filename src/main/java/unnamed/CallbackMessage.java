package unnamed;

/** Runs a subscribed callback on the thread that takes the message. */
public final class CallbackMessage implements Runnable {
    public final EventCallback callback;

    public CallbackMessage(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onEvent();
    }
}
