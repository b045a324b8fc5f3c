/*
 * Base class for metadata items whose string form is the label given at construction.
 */
package unnamed;

public abstract class LabeledItem implements MetadataItem {
    public final String label;

    public LabeledItem(String str) {
        this.label = str;
    }

    public String toString() {
        return this.label;
    }
}
