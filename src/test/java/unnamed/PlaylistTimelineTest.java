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

        PlaylistTimeline timeline = new PlaylistTimeline(Arrays.asList("a", "b", "c", "d", "e"), order);
        assertEquals(order.getFirstIndex(), timeline.getFirstWindowIndex(true));
        assertEquals(0, timeline.getFirstWindowIndex(false));
        assertEquals(0, new PlaylistTimeline(Arrays.asList("a", "b"), order).getFirstWindowIndex(true));
        assertEquals(-1, new PlaylistTimeline(Collections.emptyList(), order).getFirstWindowIndex(true));
    }
}
