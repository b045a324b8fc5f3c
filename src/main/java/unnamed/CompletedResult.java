/*
 * Builds a sorted, duplicate-free list of the instants where the set of showing cues can change.
 * It also answers which segments' cues show at a given time. The constructor does the sorting
 * once, and the query methods only read segments and timesUs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The cues of one parsed sample as a subtitle track. Each segment shows its cues from its start
 * (0 when unset) until its end, or for good when it has no duration.
 */
public final class CompletedResult implements SubtitleTrack {
    /**
     * Sentinel for an unset offset or duration.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public final List segments;
    public final long[] timesUs;

    public CompletedResult(List segments) {
        this.segments = segments;
        // Each segment adds its start, plus an end only when it has a duration, so count can stay
        // below the array length.
        long[] times = new long[segments.size() * 2];
        int count = 0;
        for (Object item : segments) {
            Segment segment = (Segment) item;
            long start = startOf(segment);
            times[count++] = start;
            if (segment.durationUs != TIME_UNSET) {
                times[count++] = start + segment.durationUs;
            }
        }
        Arrays.sort(times, 0, count);
        // Removes duplicates from the sorted prefix in place: 0, 1000, 1000, 2000 becomes 0, 1000,
        // 2000, and the copy trims the array to those three.
        int unique = 0;
        for (int i = 0; i < count; i++) {
            if (unique == 0 || times[i] != times[unique - 1]) {
                times[unique++] = times[i];
            }
        }
        this.timesUs = Arrays.copyOf(times, unique);
    }

    private static long startOf(Segment segment) {
        return segment.offsetUs == TIME_UNSET ? 0 : segment.offsetUs;
    }

    @Override
    public List getEntries(long timeUs) {
        ArrayList cues = new ArrayList();
        for (Object item : segments) {
            Segment segment = (Segment) item;
            long start = startOf(segment);
            // The end is exclusive: a segment starting at 0 with duration 500 shows at 499 but not
            // at 500.
            if (start <= timeUs && (segment.durationUs == TIME_UNSET || timeUs < start + segment.durationUs)) {
                cues.addAll((Collection) segment.timeline);
            }
        }
        return cues;
    }

    @Override
    public int getCount() {
        return timesUs.length;
    }

    @Override
    public int indexOfAt(long timeUs) {
        for (int i = 0; i < timesUs.length; i++) {
            // Returns the first event strictly after timeUs, or -1 when timeUs is at or past the
            // last event.
            if (timesUs[i] > timeUs) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getTimeUs(int index) {
        return timesUs[index];
    }
}
