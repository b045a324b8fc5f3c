package unnamed;

/**
 * An item kept in a group; items of a group are told apart by id.
 */
public class GroupedItem {
    public final long id;

    public GroupedItem(long id) {
        this.id = id;
    }
}
