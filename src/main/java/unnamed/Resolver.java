package unnamed;

/**
 * A managed or back reference between two properties: kind 0 managed, 1 back; name pairs them.
 */
public final class Resolver {
    public final int kind;
    public final String name;

    public Resolver(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
