package unnamed;

public class ChartPanel {
}
