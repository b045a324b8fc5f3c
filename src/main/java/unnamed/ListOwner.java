package unnamed;

import java.util.ArrayList;

/** Owns the receiver groups that are still registered. */
public final class ListOwner {
    public final ArrayList items = new ArrayList();
}
