/*
 * Holds an offset, a duration, their end and the list passed through ImmutableList.k, all final.
 */
package unnamed;

import java.util.List;

public final class Segment {
    public final ImmutableList timeline;
    public final long offsetUs;
    public final long durationUs;
    public final long endUs;

    public Segment(long offsetUs, long durationUs, List list) {
        this.timeline = ImmutableList.k(list);
        this.offsetUs = offsetUs;
        this.durationUs = durationUs;
        // If either input equals -9223372036854775807 (Long.MIN_VALUE + 1), endUs takes that value
        // instead of the sum; 1000 and 500 give 1500.
        this.endUs = (offsetUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : offsetUs + durationUs;
    }
}
