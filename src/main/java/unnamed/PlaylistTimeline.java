/*
 * Joins the timelines of a list of holders into one timeline and maps each global window or period
 * index to an entry and a local index. The constructor copies each holder's timeline and uid and
 * records where each entry's windows and periods begin, counting an entry with a null timeline as
 * one window and one period. Lookups find the entry from those starts, ask that entry's timeline
 * with the local index, then shift indices back to global ones and make uids pairs of the entry
 * uid and the local uid.
 */
package unnamed;

import android.util.Pair;
import java.util.List;

/**
 * The playlist as the player sees it: the entries' timelines one after another. An entry whose
 * source has not reported a timeline yet stands as one placeholder window with one period.
 */
public final class PlaylistTimeline extends Timeline {
    public final List holders;
    public final ShuffleOrder shuffleOrder;
    public final int windowCount;
    public final int periodCount;
    public final Timeline[] timelines;
    public final Object[] uids;
    public final int[] firstWindows;
    public final int[] firstPeriods;

    public PlaylistTimeline(List holders, ShuffleOrder shuffleOrder) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        int count = holders.size();
        this.timelines = new Timeline[count];
        this.uids = new Object[count];
        this.firstWindows = new int[count];
        this.firstPeriods = new int[count];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < count; i++) {
            HolderInfo holder = (HolderInfo) holders.get(i);
            Timeline timeline = holder.timeline;
            timelines[i] = timeline;
            uids[i] = holder.uid;
            // Starts are running sums of the counts before the entry: entries with 2, null and 3
            // windows give starts 0, 2, 3 and a windowCount of 6.
            firstWindows[i] = windows;
            firstPeriods[i] = periods;
            windows += timeline == null ? 1 : timeline.getWindowCount();
            periods += timeline == null ? 1 : timeline.getPeriodCount();
        }
        this.windowCount = windows;
        this.periodCount = periods;
    }

    /** The first window to play, or -1 when there is none. */
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        // The shuffle order is used only when its length equals windowCount; an order of any other
        // length falls back to window 0.
        return shuffleModeEnabled && shuffleOrder.getLength() == windowCount ? shuffleOrder.getFirstIndex() : 0;
    }

    /** The entry that holds the given index of starts (the last one that starts at or before it). */
    private static int entryOf(int[] starts, int index) {
        int entry = 0;
        // Every start is scanned without stopping early, so when starts repeat (an entry with zero
        // windows) the later entry wins; with starts 0, 2, 3 and index 2, start 2 is not above 2
        // and start 3 is, giving entry 1.
        for (int i = 1; i < starts.length; i++) {
            if (starts[i] <= index) {
                entry = i;
            }
        }
        return entry;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public WindowState getWindow(int windowIndex, WindowState window, long defaultPositionProjectionUs) {
        int entry = entryOf(firstWindows, windowIndex);
        Timeline timeline = timelines[entry];
        // A placeholder window covers only its one period, so its first and last period indices
        // are both the entry's first period.
        if (timeline == null) {
            window.uid = uids[entry];
            window.durationUs = Core.TIME_UNSET;
            window.isPlaceholder = true;
            window.firstPeriodIndex = firstPeriods[entry];
            window.lastPeriodIndex = firstPeriods[entry];
            return window;
        }
        // The entry's timeline fills the window from the local index, and its period indices and
        // uid are then turned into global ones so equal local uids in different entries are told
        // apart by the entry's uid.
        timeline.getWindow(windowIndex - firstWindows[entry], window, defaultPositionProjectionUs);
        window.uid = Pair.create(uids[entry], window.uid);
        window.firstPeriodIndex += firstPeriods[entry];
        window.lastPeriodIndex += firstPeriods[entry];
        return window;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }

    @Override
    public TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds) {
        int entry = entryOf(firstPeriods, periodIndex);
        Timeline timeline = timelines[entry];
        if (timeline == null) {
            // A placeholder period's uid is the pair of the entry uid and null, the form
            // getIndexOfPeriod matches for such entries.
            period.uid = getUidOfPeriod(periodIndex);
            period.id = setIds ? period.uid : null;
            period.windowIndex = firstWindows[entry];
            period.durationUs = Core.TIME_UNSET;
            period.positionUs = 0L;
            period.isPlaceholder = true;
            return period;
        }
        timeline.getPeriod(periodIndex - firstPeriods[entry], period, setIds);
        period.windowIndex += firstWindows[entry];
        // Without setIds the uid left by the entry's timeline is not wrapped in a pair.
        if (setIds) {
            period.uid = Pair.create(uids[entry], period.uid);
        }
        return period;
    }

    /** Period uids are pairs of the entry's uid and the period's uid in the entry's timeline. */
    @Override
    public int getIndexOfPeriod(Object uid) {
        // Anything not a Pair, null included, gives -1.
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) uid;
        // The first entry whose uid equals the pair's first half decides the result; later entries
        // are not checked.
        for (int i = 0; i < uids.length; i++) {
            if (uids[i].equals(pair.first)) {
                if (timelines[i] == null) {
                    // A placeholder entry matches only when the pair's second half is null.
                    return pair.second == null ? firstPeriods[i] : -1;
                }
                int index = timelines[i].getIndexOfPeriod(pair.second);
                return index == -1 ? -1 : firstPeriods[i] + index;
            }
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int entry = entryOf(firstPeriods, periodIndex);
        Timeline timeline = timelines[entry];
        return Pair.create(uids[entry], timeline == null ? null : timeline.getUidOfPeriod(periodIndex - firstPeriods[entry]));
    }
}
