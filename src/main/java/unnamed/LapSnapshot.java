package unnamed;

/**
 * The figures of one lap that a session summary compares to tell whether its laps changed.
 */
public interface LapSnapshot {
    int getLapNumber();

    long getLapTime();

    double getDistance();

    double getMaxSpeed();

    double getMinSpeed();
}
