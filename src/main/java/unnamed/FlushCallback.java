package unnamed;

/** Told when pending samples are flushed; get() supplies a fresh executor holder. */
public interface FlushCallback {
    void onFlush();

    Object get();
}
