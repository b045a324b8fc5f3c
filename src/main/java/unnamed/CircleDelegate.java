package unnamed;

/** A map circle on the maps service side. */
public interface CircleDelegate extends RemoteInterface {
}
