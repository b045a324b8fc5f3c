package unnamed;

/** An entry shared by several requests: how many of them still hold it. */
public final class Holder2 {
    public int refCount;
}
