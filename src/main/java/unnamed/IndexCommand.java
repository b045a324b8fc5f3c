package unnamed;

/** A command about the slot at index; kind 5 removes it. */
public final class IndexCommand {
    public final int index;
    public final int kind;

    public IndexCommand(int index, int kind) {
        this.index = index;
        this.kind = kind;
    }
}
