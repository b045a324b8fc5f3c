package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The timer modes of a legacy lap timer gauge: 1 current lap, 2 delta lap, 3 comparison lap,
 * 4 previous lap, 5 delta speed. DEFAULT is what a gauge stored without modes shows, defaultOrder
 * the order in which the first held mode is chosen.
 */
public final class DefaultTimerModes {
    public static final List<Integer> DEFAULT = Arrays.asList(1, 2, 3, 4);
    public static final List<Integer> defaultOrder = Arrays.asList(1, 2, 3, 4, 5);
}
