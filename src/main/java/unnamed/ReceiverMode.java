package unnamed;

/**
 * How a receiver callback wants its broadcasts read; handed unchanged to ReceiverEvents.parse.
 */
public final class ReceiverMode {
    public final int flags;

    public ReceiverMode(int flags) {
        this.flags = flags;
    }
}
