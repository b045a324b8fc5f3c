package unnamed;

/**
 * Immutable linked list cell; depth counts the cells from this one to the end of the chain.
 */
public final class ChainNode {
    public final String text;
    public final ChainNode next;
    public final int depth;

    public ChainNode(String text, ChainNode next) {
        this.text = text;
        this.next = next;
        // A last cell has depth 1, so three linked cells read 3, 2, 1 from head to tail.
        this.depth = next != null ? next.depth + 1 : 1;
    }
}
