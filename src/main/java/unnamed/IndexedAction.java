package unnamed;

/** An action chosen by kind, for an owner when it has one. */
public final class IndexedAction {
    public final Object owner;
    public final int kind;

    public IndexedAction(int kind) {
        this(null, kind);
    }

    public IndexedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
