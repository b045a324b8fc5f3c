package unnamed;

/** Where a spring-driven value is and how fast it moves, after one step. */
public final class MotionState {
    public float value;
    public float velocity;
}
