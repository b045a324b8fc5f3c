package unnamed;

public interface OnConnectedListener {
}
