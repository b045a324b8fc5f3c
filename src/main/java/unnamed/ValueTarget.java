package unnamed;

/** Receives a number stepper's new value. */
public interface ValueTarget {
    void setValue(float value);
}
