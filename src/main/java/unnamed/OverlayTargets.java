package unnamed;

public final class OverlayTargets {
}
