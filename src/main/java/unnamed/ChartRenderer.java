package unnamed;

public class ChartRenderer {
}
