package unnamed;

/**
 * Follows the traps a session crosses: it is bound to a session while registered, told of the
 * trap last crossed, and gives the value it measures (a lap or split time in milliseconds, NaN
 * while there is none).
 */
public interface TrapObserver {
    void register(RaceSession session);

    void unregister();

    void update(RaceSession trap);

    double getCurrentValue();
}
