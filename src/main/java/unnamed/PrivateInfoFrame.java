/*
 * A frame labelled "----" that holds three strings, any of them possibly null. Equality and the
 * hash both use all three, while toString leaves out text.
 */
package unnamed;

import java.util.Objects;

/**
 * Internal frame: a domain, a description and the text.
 */
public final class PrivateInfoFrame extends LabeledItem {
    public final String domain;
    public final String description;
    public final String text;

    public PrivateInfoFrame(String domain, String description, String text) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means only an exact PrivateInfoFrame can
        // be equal.
        if (obj == null || PrivateInfoFrame.class != obj.getClass()) {
            return false;
        }
        PrivateInfoFrame other = (PrivateInfoFrame) obj;
        return Objects.equals(description, other.description) && Objects.equals(domain, other.domain) && Objects.equals(text, other.text);
    }

    @Override
    public final int hashCode() {
        // Null fields add 0. For example, with all three fields null the result is 527 × 31 × 31 =
        // 506447.
        int hash = 527 + (domain != null ? domain.hashCode() : 0);
        hash = hash * 31 + (description != null ? description.hashCode() : 0);
        return hash * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // text counts for equality but is left out of the string.
        return label + ": domain=" + domain + ", description=" + description;
    }
}
