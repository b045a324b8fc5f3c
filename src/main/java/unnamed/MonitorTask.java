package unnamed;

public class MonitorTask {
}
