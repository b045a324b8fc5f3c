package unnamed;

import java.util.List;

/** Subtitle cues over time, held as a sorted list of times at which the cues change. */
public interface SubtitleTrack {
    /** The cues to show at timeUs. */
    List getEntries(long timeUs);

    /** How many change times there are. */
    int getCount();

    /** The index of the first change time after timeUs, or -1 where there is none. */
    int indexOfAt(long timeUs);

    long getTimeUs(int index);
}
