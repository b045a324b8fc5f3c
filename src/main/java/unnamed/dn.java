package unnamed;

import java.util.HashMap;

/**
 * The values that can be injected into deserialized objects, by id; r has none.
 */
public final class dn {
    public static final dn r = new dn(new HashMap());

    public final HashMap values;

    public dn(HashMap values) {
        this.values = values;
    }

    public final Object findInjectableValue(Object id) {
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("No injectable value with id '" + id + "' found");
        }
        return values.get(id);
    }
}
