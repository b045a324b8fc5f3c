package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The items of a live gauge page by id: ids in the order registered (repeats kept), items the
 * last item for each id, and the selected one.
 */
public final class ItemRegistry {
    public final ArrayList ids = new ArrayList();
    public final HashMap items = new HashMap();
    public LayoutVariants selected;
    public int selectedId;
}
