package unnamed;

public interface OnFailedListener {
}
