package unnamed;

import android.util.SparseArray;

/**
 * Collects player events for the analytics listeners; eventTimes holds, per event flag, the time
 * of the event last reported.
 */
public final class PlaybackEventHub {
    public final SparseArray eventTimes = new SparseArray();
}
