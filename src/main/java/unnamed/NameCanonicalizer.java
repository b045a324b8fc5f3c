package unnamed;

import java.util.HashMap;

/**
 * Shares one String instance per field name among the parsers of a factory; seed is the value
 * the factory drew for this table.
 */
public class NameCanonicalizer {
    public final int seed;
    public final HashMap names = new HashMap();

    public NameCanonicalizer(int seed) {
        this.seed = seed;
    }

    public synchronized String canonicalize(String name) {
        String known = (String) names.get(name);
        if (known != null) {
            return known;
        }
        names.put(name, name);
        return name;
    }
}
