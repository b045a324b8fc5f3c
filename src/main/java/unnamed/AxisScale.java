package unnamed;

public class AxisScale {
}
