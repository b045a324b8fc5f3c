package unnamed;

import java.util.ArrayList;

/**
 * The player's renderer slots, changed on the looper of poster. pendingCount counts deferred
 * calls not yet run; activeIndex is the active slot's index, or null.
 */
public final class RendererHolder {
    public final Object poster;
    public int pendingCount;
    public Object activeIndex;
    public final ArrayList slots = new ArrayList();

    public RendererHolder(MessagePoster poster) {
        this.poster = poster;
    }

    /** Runs call later on the holder's looper. */
    public void enqueue(Runnable call) {
        ((MessagePoster) poster).handler.post(call);
    }

    /** Drops the slot at index; the active index follows the slots after it, and is cleared with its own slot. */
    public void removeAt(int index) {
        if (index < slots.size()) {
            slots.remove(index);
        }
        Integer active = (Integer) activeIndex;
        if (active != null) {
            activeIndex = active == index ? null : active > index ? Integer.valueOf(active - 1) : active;
        }
    }
}
