/*
 * Immutable settings value: a set of ignored property names plus four flags. DEFAULT has no names
 * and all flags false except merge. equals requires the exact class and all five fields equal, and
 * hashCode is built only from the set size and the flags, which keeps it consistent with equals.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

public final class PropertyIgnoreValue implements Serializable
{
    /**
     * Constant for "no definition" property value instance.
     */
    public final static PropertyIgnoreValue DEFAULT = new PropertyIgnoreValue(
            Collections.emptySet(), false, false, false, true);

    /**
     * Set of property names to ignore. Will never be null.
     */
    public final Set<String> ignored;

    public final boolean ignoreUnknown;

    public final boolean allowGetters;

    public final boolean allowSetters;

    public final boolean merge;


    public PropertyIgnoreValue(Set<String> ignored,
            boolean ignoreUnknown, boolean allowGetters, boolean allowSetters, boolean merge)
    {
        // A null set becomes the empty set; a non-null one is stored as passed, so later changes
        // to it show through.
        this.ignored = (ignored == null) ? Collections.<String>emptySet() : ignored;
        this.ignoreUnknown = ignoreUnknown;
        this.allowGetters = allowGetters;
        this.allowSetters = allowSetters;
        this.merge = merge;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != PropertyIgnoreValue.class) return false;

        PropertyIgnoreValue other = (PropertyIgnoreValue) o;

        boolean result = (this.ignoreUnknown == other.ignoreUnknown)
                && (this.merge == other.merge)
                && (this.allowGetters == other.allowGetters)
                && (this.allowSetters == other.allowSetters)
                && this.ignored.equals(other.ignored);
        return result;
    }

    /**
     * Each flag adds one of two fixed amounts; for DEFAULT: 0 - 3 - 7 - 11 + 11 = -10. Sets of
     * equal size hash alike.
     */
    @Override
    public final int hashCode()
    {
        return ignored.size()
                + (ignoreUnknown ? 1 : -3)
                + (allowGetters ? 3 : -7)
                + (allowSetters ? 7 : -11)
                + (merge ? 11 : -13);
    }

    @Override
    public final String toString()
    {
        return String.format("JsonIgnoreProperties.Value(ignored=%s,ignoreUnknown=%s,allowGetters=%s,allowSetters=%s,merge=%s)",
                ignored, ignoreUnknown, allowGetters, allowSetters, merge);
    }

}
