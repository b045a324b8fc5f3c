package unnamed;

/**
 * The source a receiver callback listens to; handed unchanged to ReceiverEvents.parse.
 */
public final class SourceId {
    public final String id;

    public SourceId(String id) {
        this.id = id;
    }
}
