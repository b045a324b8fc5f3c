package unnamed;

public class ChartCommand {
}
