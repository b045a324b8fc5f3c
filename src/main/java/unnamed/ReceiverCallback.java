package unnamed;

/**
 * Receives the broadcasts a kind 3 ScanReceiver reads, after the sticky one replayed at
 * registration.
 */
public abstract class ReceiverCallback {
    public ReceiverMode flags;
    public SourceId sourceId;

    public abstract void deliver(ReceiverEvents events);
}
