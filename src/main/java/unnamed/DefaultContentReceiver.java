package unnamed;

/** The receiver of a view that takes no content of its own: all of it is handed back. */
public final class DefaultContentReceiver implements ContentReceiver {
    @Override
    public ContentPayload onReceive(ContentPayload payload) {
        return payload;
    }
}
