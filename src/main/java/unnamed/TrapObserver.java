package unnamed;

/**
 * Follows one channel of a session, such as a trap or lap channel: bound to a session while
 * registered, it gives the channel's current value (NaN while there is none).
 */
public interface TrapObserver {
    void register(RaceSession session);

    void unregister();

    double getCurrentValue();
}
