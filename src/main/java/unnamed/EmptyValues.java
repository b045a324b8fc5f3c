/*
 * Holds the immutable empty list from Collections.emptyList; j is the same object under a second
 * name.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Shared empty values. */
public final class EmptyValues {
    public static final List EMPTY_LIST = Collections.emptyList();
    public static final List j = EMPTY_LIST;

    private EmptyValues() {
    }
}
