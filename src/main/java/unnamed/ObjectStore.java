package unnamed;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The objects kept with a saved configuration, by name.
 */
public final class ObjectStore extends HashMap<String, Object> implements Serializable {
}
