package unnamed;

import java.util.HashMap;

/**
 * Vehicle type names and the ids of their labels.
 */
public final class VehicleTypeMap extends HashMap<String, Integer> {
}
