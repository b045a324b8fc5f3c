package unnamed;

/** A map polygon on the maps service side. */
public interface PolygonDelegate extends RemoteInterface {
}
