package unnamed;

/** Settings for the player's audio sink, filled in before it is built once. */
public final class AudioSinkBuilder {
    public final int kind;
    public Object context;
    public Object clock;
    public boolean built;
    public Object processors;
    public Object provider;
    public Object characteristics;
    public Object dispatchLoop;

    public AudioSinkBuilder(int kind) {
        this.kind = kind;
    }
}
