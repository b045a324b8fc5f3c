/*
 * Checks that the total stays continuous. After 10,5 and a reset to 0, the reading +3 gives 13.5.
 * With third argument 2, the readings 10, 20 and 5 give 25.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LapTimeAccumulatorTest {
    @Test
    public void keepsCounterContinuousAcrossResetsAndWraps() {
        LapTimeAccumulator reset = new LapTimeAccumulator(0, 1, 0);
        reset.setText("10,5");
        reset.setText("0");
        reset.setText("+3");
        assertEquals(13.5, reset.getValue(), 1e-9);

        LapTimeAccumulator wrap = new LapTimeAccumulator(0, 1, 2);
        wrap.setText("10");
        wrap.setText("20");
        wrap.setText("5");
        assertEquals(25.0, wrap.getValue(), 1e-9);
    }
}
