/*
 * A value type that pairs a label with an optional second label and a URL. Equality requires the
 * same exact class and equal label and url, with label2 compared null-safely.
 */
package unnamed;

import java.util.Objects;

public final class UrlSpec extends LabeledItem {
    public final String label2;
    public final String url;

    public UrlSpec(String label, String label2, String url) {
        super(label);
        this.label2 = label2;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UrlSpec.class != obj.getClass()) {
            return false;
        }
        UrlSpec other = (UrlSpec) obj;
        return this.label.equals(other.label) && Objects.equals(this.label2, other.label2) && this.url.equals(other.url);
    }

    @Override
    public final int hashCode() {
        int d = PaintFactory.combineHash(this.label, 527, 31);
        String label2 = this.label2;
        // A null label2 contributes 0 to the hash. label and url are dereferenced, so they must be
        // non-null.
        return (((label2 != null ? label2.hashCode() : 0) + d) * 31) + this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.label + ": url=" + this.url;
    }
}
