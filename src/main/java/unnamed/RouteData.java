package unnamed;

/**
 * A recorded route: its session table, its session data and its length in metres.
 */
public class RouteData {
    public RaceSessionTable recorded;
    public SessionFragment sessionData;
    public double distance;

    public double length() {
        return distance;
    }
}
