package unnamed;

import java.util.List;

/** A {@link SubtitleTrack} under the names its samples are read by. */
public interface SampleSource extends SubtitleTrack {
    /** The samples to show at timeUs. */
    List getSamples(long timeUs);

    /** How many change times there are. */
    int getKeyCount();

    /** The index of the first change time after timeUs, or -1 where there is none. */
    int getIndex(long timeUs);

    @Override
    default List getEntries(long timeUs) {
        return getSamples(timeUs);
    }

    @Override
    default int getCount() {
        return getKeyCount();
    }

    @Override
    default int indexOfAt(long timeUs) {
        return getIndex(timeUs);
    }
}
