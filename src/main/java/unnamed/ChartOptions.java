package unnamed;

public class ChartOptions {
}
