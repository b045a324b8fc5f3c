package unnamed;

// SKELETON
public class GeoTools {
}
