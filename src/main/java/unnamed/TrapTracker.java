package unnamed;

/**
 * The three trap observers of the lap timer: the latitude, longitude and heading channels that
 * TypedHolder kind 21 follows, and the reset that unbinds them.
 */
public final class TrapTracker {
    public Object primaryObserver;
    public Object secondaryObserver;
    public Object extraObserver;

    public TrapTracker(TypedHolder observers) {
        this.primaryObserver = observers.primary;
        this.secondaryObserver = observers.secondary;
        this.extraObserver = observers.tertiary;
    }

    public final void reset() {
        for (Object observer : new Object[]{primaryObserver, secondaryObserver, extraObserver}) {
            if (observer != null) {
                ((TrapObserver) observer).unregister();
            }
        }
    }
}
