/*
 * Immutable pair of Jackson Nulls settings, one for a value and one for its contents, with
 * value-based equality. DEFAULT holds Nulls.DEFAULT for both.
 */
package unnamed;

import com.fasterxml.jackson.annotation.Nulls;

import java.io.Serializable;

public final class SetterValue implements Serializable {
    public static final SetterValue DEFAULT;
    
    public final Nulls contentNulls;
    public final Nulls valueNulls;

    static {
        Nulls nulls = Nulls.DEFAULT;
        DEFAULT = new SetterValue(nulls, nulls);
    }

    public SetterValue(Nulls valueNulls, Nulls contentNulls) {
        super();
        this.valueNulls = valueNulls;
        this.contentNulls = contentNulls;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj.getClass() != SetterValue.class) {
            return false;
        } else {
            SetterValue other = (SetterValue)obj;
            // Nulls constants are enums, so identity comparison is enough.
            if (other.valueNulls == this.valueNulls && other.contentNulls == this.contentNulls) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The content ordinal is shifted two bits left and added to the value ordinal: value
        // ordinal 1 and content ordinal 2 give 1 + 8 = 9. A null field makes this throw, because
        // ordinal() is called on it.
        return this.valueNulls.ordinal() + (this.contentNulls.ordinal() << 2);
    }

    @Override
    public final String toString() {
        return "JsonSetter.Value(valueNulls=" + this.valueNulls + ",contentNulls=" + this.contentNulls + ")";
    }
}
