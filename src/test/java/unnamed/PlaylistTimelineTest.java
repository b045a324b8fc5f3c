/*
 * Checks ShuffleOrder and PlaylistTimeline together. A seeded order of length 5 holds each index
 * once, and the timeline starts at the order's first index only when shuffling is requested.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Test;

public class PlaylistTimelineTest {
    @Test
    public void shufflesEveryEntryOnceAndStartsThereOnlyWhenShuffling() {
        ShuffleOrder order = new ShuffleOrder(new Random(7)).withLength(5);
        int[] sorted = order.shuffled.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4}, sorted);

        PlaylistTimeline timeline = new PlaylistTimeline(entries(5), order);
        assertEquals(order.getFirstIndex(), timeline.getFirstWindowIndex(true));
        assertEquals(0, timeline.getFirstWindowIndex(false));
        // With fewer entries than the order's length, the shuffled start falls back to 0; with no
        // entries it is -1.
        assertEquals(0, new PlaylistTimeline(entries(2), order).getFirstWindowIndex(true));
        assertEquals(-1, new PlaylistTimeline(Collections.emptyList(), order).getFirstWindowIndex(true));
    }

    /** Entries whose sources have not reported a timeline yet: one placeholder window each. */
    private static java.util.List entries(int count) {
        java.util.List holders = new java.util.ArrayList();
        for (int i = 0; i < count; i++) {
            holders.add(new HolderInfo("entry" + i, null));
        }
        return holders;
    }
}
