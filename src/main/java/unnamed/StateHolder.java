package unnamed;

public final class StateHolder {
}
