package unnamed;

import java.util.ArrayList;

/**
 * The adapter updates a grid view has queued for its next layout. c holds them in order, each
 * as {kind, positionStart, itemCount}; e is the union of their kinds.
 */
public final class LayoutStore {
    public final ArrayList c = new ArrayList();
    public int e;

    /** A queued update of the given kind; the payload is not kept. */
    public final Object q(Object payload, int kind, int positionStart, int itemCount) {
        return new int[] {kind, positionStart, itemCount};
    }

    /** Whether any update waits. */
    public final boolean o() {
        return !c.isEmpty();
    }

    public final void clear() {
        c.clear();
        e = 0;
    }
}
