package unnamed;

public class ChartContext {
}
