package unnamed;

public class ChartPart {
}
