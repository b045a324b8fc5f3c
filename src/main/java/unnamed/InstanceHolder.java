/*
 * Exposes one shared instance, created once when the class is first initialised.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE;

    static {
        InstanceHolder holder = new InstanceHolder();
        new LinkedHashMap<>();
        INSTANCE = holder;
    }

}
