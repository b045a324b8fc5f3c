package unnamed;

import java.util.HashMap;

/**
 * The route values of a layer, by channel key.
 */
public final class VertexManager {
    public final HashMap<String, Vertices> vertices = new HashMap<>();

    /** The values stored under the key, or null. */
    public Vertices find(String key) {
        return vertices.get(key);
    }
}
