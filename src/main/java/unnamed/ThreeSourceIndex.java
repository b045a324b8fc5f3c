/*
 * Groups three selectors fixed at construction with two sets and a map. The sets and the map start
 * empty and are reachable only through the public fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public final class ThreeSourceIndex {
    public final DeviceSelector2 primary;
    public final DeviceSelector2 secondary;
    public final DeviceSelector2 tertiary;
    public final HashSet primarySet;
    public final HashMap map;
    public final HashSet secondarySet;

    public ThreeSourceIndex(DeviceSelector2 primary, DeviceSelector2 secondary, DeviceSelector2 tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primarySet = new HashSet();
        this.map = new HashMap();
        this.secondarySet = new HashSet();
    }
}
