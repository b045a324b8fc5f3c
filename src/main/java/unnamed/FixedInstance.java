package unnamed;

public final class FixedInstance {
}
