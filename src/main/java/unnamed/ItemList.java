package unnamed;

import java.util.ArrayList;

/**
 * The channels chosen for the analysis graph (IndexedRef), as stored under the setting
 * analysisGraphChannels. items and entries are the same list.
 */
public final class ItemList {
    public final ArrayList items = new ArrayList();
    public final ArrayList entries = items;

    /** The stored choice, or an empty one when none is stored or it cannot be read. */
    public static ItemList create(AppContainer context, Object controller) {
        String json = context.settings.getString("analysisGraphChannels");
        ItemList stored = (ItemList) context.getJsonStore().readString(ItemList.class, json);
        return stored != null ? stored : new ItemList();
    }
}
