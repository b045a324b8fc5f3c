package unnamed;

public class GaugeShape {
}
