package unnamed;

public final class ObjectStack {
}
