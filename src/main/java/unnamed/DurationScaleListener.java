package unnamed;

public final class DurationScaleListener {
}
