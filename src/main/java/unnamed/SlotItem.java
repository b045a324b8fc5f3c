package unnamed;

public abstract class SlotItem
{
    public final SelectionBounds table;
    public final int index;
    public final int slot;
    public final MediaFormat2 definition;

    public SlotItem(int id, SelectionBounds slots, int slot)
    {
        this.index = id;
        this.table = slots;
        this.slot = slot;
        // The definition is fixed at construction. slot must index slots.formats, or this
        // throws.
        this.definition = slots.formats[slot];
    }

    public abstract int getKind();

    public abstract boolean matches(final SlotItem item);
}
