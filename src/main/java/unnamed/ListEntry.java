/*
 * Holds a kind code, name, label and owning DeviceSelector2, all fixed at construction, plus a
 * children ArrayList that starts empty and can be filled later.
 */
package unnamed;

import java.util.ArrayList;

public final class ListEntry {
    public final int kind;
    public final ArrayList children;
    public final String name;
    public final DeviceSelector2 owner;
    public final String label;

    public ListEntry(int itemType, DeviceSelector2 parent, String name, String label) {
        this.kind = itemType;
        owner = parent;
        this.name = name;
        this.label = label;
        children = new ArrayList();
    }
}
