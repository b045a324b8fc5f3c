/*
 * Holds an inject id and a nullable Boolean useInput flag, compared by value, with EMPTY holding
 * both as null. Equality accepts only InjectValue itself, and hashCode agrees with equals.
 */
package unnamed;

import java.io.Serializable;

public final class InjectValue implements Serializable {
    public static final InjectValue EMPTY = new InjectValue(null, null);

    public final Object injectId;
    public final Boolean useInput;

    public InjectValue(Object id, Boolean useInput) {
        injectId = id;

        this.useInput = useInput;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() == InjectValue.class) {

            final InjectValue other = (InjectValue) o;
            // useInput is compared by identity first so that two nulls match, and by equals after
            // that.
            if ((other.useInput == this.useInput) || ((this.useInput != null) && this.useInput.equals(other.useInput))
            ) {
                if (injectId == null) {
                    return other.injectId == null;
                } else {
                    return injectId.equals(other.injectId);
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the hashes of the non-null parts onto 1, so equal values hash alike; with both
        // parts null the result is 1.
        int hash = 1;

        if (injectId != null) {
            hash += injectId.hashCode();
        }

        if (useInput != null) {
            hash += useInput.hashCode();
        }

        return hash;
    }

    @Override
    public final String toString() {
        return String.format("JacksonInject.Value(id=%s,useInput=%s)", injectId, useInput);
    }
}
