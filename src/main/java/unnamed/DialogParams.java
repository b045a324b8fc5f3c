/*
 * Value describing where events go: a backend name, optional extras bytes and a priority. Equality
 * and hashing compare extras by content, so params built from equal but separate arrays are equal
 * and hash alike. backendName and priority must be non-null for equals and hashCode to work.
 */
package unnamed;

import android.util.Base64;
import java.util.Arrays;

/**
 * Where events go: the backend, its optional extras and the priority they are sent with.
 */
public final class DialogParams {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public DialogParams(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** A builder whose slots are backendName, extras and priority, with priority DEFAULT. */
    public static TypedHolder builder() {
        // Only priority is preset here, to DEFAULT.
        TypedHolder builder = new TypedHolder(0, false);
        builder.tertiary = Priority.DEFAULT;
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DialogParams)) {
            return false;
        }
        DialogParams params = (DialogParams) other;
        return backendName.equals(params.backendName) && Arrays.equals(extras, params.extras) && priority.equals(params.priority);
    }

    @Override
    public int hashCode() {
        return ((backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
    }

    @Override
    public String toString() {
        // Flag 2 is Base64.NO_WRAP, so the extras print on one line, and null extras print as
        // nothing.
        return "TransportContext(" + backendName + ", " + priority + ", " + (extras == null ? "" : Base64.encodeToString(extras, 2)) + ")";
    }
}
