package unnamed;

/** A map polyline on the maps service side. */
public interface PolylineDelegate extends RemoteInterface {
}
