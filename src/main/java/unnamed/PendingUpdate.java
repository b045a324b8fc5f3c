package unnamed;

/**
 * A state change handed to another thread. Kind 1 publishes the holder's new state there, as the
 * state that thread's readers see.
 */
public final class PendingUpdate implements Runnable {
    public final StateHolder holder;
    public final Object value;
    public final int kind;

    public PendingUpdate(StateHolder holder, Object value, int kind) {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            holder.publishedState = value;
        }
    }
}
