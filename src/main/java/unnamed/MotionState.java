package unnamed;

public final class MotionState {
}
