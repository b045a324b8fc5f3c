package unnamed;

public final class MediaItemsMessage {
}
