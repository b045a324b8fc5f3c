package unnamed;

/** One pending change of a list adapter: cmd 1 add, 2 remove, 4 update, 8 move, over itemCount items from positionStart. */
public final class AdapterUpdate {
    public final int cmd;
    public final int positionStart;
    public final int itemCount;

    public AdapterUpdate(int cmd, int positionStart, int itemCount) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }
}
