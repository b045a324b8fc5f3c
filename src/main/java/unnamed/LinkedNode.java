package unnamed;

/**
 * Linked through next and previous, and back to the chain's first node. getExtra returns null
 * unless overridden.
 */
public abstract class LinkedNode {
    public LinkedNode next;
    public LinkedNode previous;
    public LinkedNode first;

    public abstract String describe();

    public abstract LinkedNode copy();

    public abstract void close();

    public abstract String format(String text, long time);

    public String getExtra() {
        return null;
    }

    public abstract void setDeadline(long deadline);
}
