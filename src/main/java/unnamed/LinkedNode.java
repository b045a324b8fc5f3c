package unnamed;

/**
 * Doubly linked through next and previous. getExtra returns null unless overridden.
 */
public abstract class LinkedNode {
    public LinkedNode next;
    public LinkedNode previous;

    public abstract String getName();

    public abstract LinkedNode copy();

    public abstract void close();

    public abstract String format(String text, long time);

    public String getExtra() {
        return null;
    }

    public abstract void setDeadline(long deadline);
}
