package unnamed;

/** What a list's layout pass knows: the item count and whether the item set changed shape. */
public final class RecyclerState {
    public int itemCount;
    public boolean structureChanged;

    /** The number of items to lay out. */
    public final int b() {
        return itemCount;
    }
}
