package unnamed;

/** An item known by its key, at a position of its list. */
public class KeyedItem {
    public final String key;
    public final int position;

    public KeyedItem(String key, int position) {
        this.key = key;
        this.position = position;
    }
}
