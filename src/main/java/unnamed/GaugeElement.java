package unnamed;

public final class GaugeElement {
}
