package unnamed;

/** Gives the current speed of the live session, NaN when there is none. */
public interface SpeedSource {
    double getSpeed();
}
