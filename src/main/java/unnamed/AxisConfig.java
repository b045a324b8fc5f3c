package unnamed;

public class AxisConfig {
}
