/*
 * Checks ScaleFunction results at fraction 0.5 against the bounds 200, 100 and 8: the default
 * start gives 50 and end 100, the minimum end gives 50, ON_FIRST start gives 4, and unknown type 9
 * gives 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScaleFunctionTest {
    @Test
    public void resolvesEachTypeAgainstItsBound() {
        assertEquals(50f, ScaleFunction.of(0.5f).resolveStart(200f, 100f, 8f), 0f);
        assertEquals(100f, ScaleFunction.of(0.5f).resolveEnd(200f, 100f, 8f), 0f);
        assertEquals(50f, ScaleFunction.ofMinimum(0.5f).resolveEnd(200f, 100f, 8f), 0f);
        assertEquals(4f, new ScaleFunction(ScaleFunction.ON_FIRST, 0.5f).resolveStart(200f, 100f, 8f), 0f);
        assertEquals(0f, new ScaleFunction(9, 0.5f).resolveEnd(200f, 100f, 8f), 0f);
    }
}
