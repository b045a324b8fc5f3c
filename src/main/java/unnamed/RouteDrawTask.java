package unnamed;

public class RouteDrawTask {
}
