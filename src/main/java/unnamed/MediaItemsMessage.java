package unnamed;

import java.util.ArrayList;

/** Tells the playback thread the new playlist, its order and where to start. */
public final class MediaItemsMessage {
    public final ArrayList holders;
    public final ShuffleOrder shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public MediaItemsMessage(ArrayList holders, ShuffleOrder shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
