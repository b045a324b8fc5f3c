/*
 * Serializable holder of a fresh ObjectStore and a fixed version of 2; loading the class first
 * runs PaintFactory.setup(13).
 */
package unnamed;

import java.io.Serializable;

public final class ConfigState implements Serializable {
    public final ObjectStore store;
    public final int version = 2;

    static {
        PaintFactory.setup(13);
    }

    public ConfigState() {
        ObjectStore store = new ObjectStore();
        this.store = store;
    }
}
