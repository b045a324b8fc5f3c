package unnamed;

public final class BooleanBuffer {
}
