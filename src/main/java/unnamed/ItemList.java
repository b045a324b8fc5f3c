package unnamed;

import java.util.ArrayList;

/**
 * The channels chosen for the analysis graph (IndexedRef), as stored under the setting
 * analysisGraphChannels. items and entries are the same list.
 */
public final class ItemList {
    public final ArrayList items = new ArrayList();
    public final ArrayList entries = items;
    /** Set when items changed since they were last stored. */
    public transient boolean changed;

    /** The stored choice, or an empty one when none is stored or it cannot be read. */
    public static ItemList create(AppContainer context, Object controller) {
        String json = context.settings.getString("analysisGraphChannels");
        ItemList stored = (ItemList) context.getJsonStore().readString(ItemList.class, json);
        return stored != null ? stored : new ItemList();
    }

    /** The lowest slot (0 to 3) that no chosen channel holds; 4 when all are taken. */
    public int nextSlot() {
        boolean[] taken = new boolean[5];
        for (Object item : items) {
            int index = ((IndexedRef) item).index;
            if (index >= 0 && index < 4) {
                taken[index] = true;
            }
        }
        int slot = 0;
        while (taken[slot]) {
            slot++;
        }
        return slot;
    }
}
