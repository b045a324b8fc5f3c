package unnamed;

public interface OnSuspendedListener {
}
