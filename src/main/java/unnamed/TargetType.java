package unnamed;

public final class TargetType {
}
