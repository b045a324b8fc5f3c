package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoPoint2Test {
    @Test
    public void destinationDistanceAndBearingAgree() {
        GeoPoint2 start = new GeoPoint2(Math.toRadians(48.0), Math.toRadians(11.0));
        GeoPoint2 end = start.destinationPoint(0.001, Math.PI / 2);
        assertEquals(0.001, start.distanceTo(end), 1e-9);
        assertEquals(Math.PI / 2, start.bearingTo(end), 1e-3);
        assertEquals(0.0, end.distanceTo(end), 0.0);
        assertTrue(end.isValid());
        assertFalse(new GeoPoint2().isValid());
    }
}
