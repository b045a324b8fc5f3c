package unnamed;

public class RouteData {
}
