package unnamed;

public class GaugeBezel {
}
