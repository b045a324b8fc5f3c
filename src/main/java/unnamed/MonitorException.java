package unnamed;

public class MonitorException {
}
