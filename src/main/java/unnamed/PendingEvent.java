package unnamed;

/** An event waiting to go to the listeners; a later one with the same key replaces it. */
public final class PendingEvent {
    public final int key;
    public final int value;
    public final int extra;

    public PendingEvent(int key, int value, int extra) {
        this.key = key;
        this.value = value;
        this.extra = extra;
    }
}
