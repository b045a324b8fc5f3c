/*
 * Immutable value for a text frame. The id goes to LabeledItem as label, and equals, hashCode and
 * toString all use label, description and values.
 */
package unnamed;

import java.util.Objects;

/**
 * Text information frame: the frame id with its text values.
 */
public final class MetadataFrame extends LabeledItem {
    public final String description;
    public final ImmutableList values;

    public MetadataFrame(String id, String description, ImmutableList values) {
        super(id);
        this.description = description;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never compares equal. label and values
        // must be non-null; description may be null.
        if (obj == null || MetadataFrame.class != obj.getClass()) {
            return false;
        }
        MetadataFrame other = (MetadataFrame) obj;
        return label.equals(other.label) && Objects.equals(description, other.description) && values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        // A null description adds 0, matching Objects.equals in equals. Here 527 is 17 * 31.
        int hash = (527 + label.hashCode()) * 31 + (description != null ? description.hashCode() : 0);
        return hash * 31 + values.hashCode();
    }

    @Override
    public final String toString() {
        return label + ": description=" + description + ": values=" + values;
    }
}
