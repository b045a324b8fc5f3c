package unnamed;

public final class HostGestureListener {
}
