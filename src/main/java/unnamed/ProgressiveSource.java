package unnamed;

public final class ProgressiveSource {
}
