package unnamed;

/**
 * The route that a channel controller's session is compared on; nothing reads it yet.
 */
public final class RouteInfo {
}
