package unnamed;

import java.util.List;

/** The playlist as the player sees it: one window per entry. */
public final class PlaylistTimeline {
    public final List holders;
    public final ShuffleOrder shuffleOrder;
    public final int windowCount;

    public PlaylistTimeline(List holders, ShuffleOrder shuffleOrder) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowCount = holders.size();
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    /** The first window to play, or -1 when there is none. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        return shuffleModeEnabled && shuffleOrder.getLength() == windowCount ? shuffleOrder.getFirstIndex() : 0;
    }
}
