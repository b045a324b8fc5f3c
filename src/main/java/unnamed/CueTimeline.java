package unnamed;

/** A timeline that an export steps through: moved to a value, it tells the next one it needs. */
public interface CueTimeline {
    void update(double value);

    double currentValue();
}
