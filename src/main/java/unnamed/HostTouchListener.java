package unnamed;

public final class HostTouchListener {
}
