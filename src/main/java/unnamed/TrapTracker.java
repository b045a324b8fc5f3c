package unnamed;

/** The three trap observers of the lap timer, and the reset that clears what they measured. */
public final class TrapTracker {
    public Object primaryObserver;
    public Object secondaryObserver;
    public Object extraObserver;

    public final void reset() {
        for (Object observer : new Object[]{primaryObserver, secondaryObserver, extraObserver}) {
            if (observer != null) {
                ((TrapObserver) observer).unregister();
            }
        }
    }
}
