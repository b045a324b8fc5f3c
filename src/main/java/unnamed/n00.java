package unnamed;

/**
 * How accessor methods are named: flags bit 0 takes getX, bit 1 isX and bit 2 setX.
 */
public final class n00 {
    public final int flags;

    public n00(int flags) {
        this.flags = flags;
    }
}
