package unnamed;

public final class GaugeSpec {
}
