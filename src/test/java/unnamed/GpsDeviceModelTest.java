/*
 * Looks up device models by numeric id and checks the connection rules each one carries. Id 102
 * connects without a scan and matches one name pattern. Id 122 needs a scan and names a service
 * UUID. An unregistered id such as 999 returns the shared UNKNOWN instance, which needs a scan,
 * has no name patterns and uses connection mode 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import org.junit.Test;

public class GpsDeviceModelTest {
    @Test
    public void registeredModelsCarryTheirConnectionRules() {
        GpsDeviceModel glo = GpsDeviceModel.fromId(102);
        assertTrue(glo.autoConnect);
        assertFalse(glo.scanRequired);
        assertEquals(Collections.singletonList("Garmin GLO (.*)"), glo.namePatterns);

        GpsDeviceModel bleLogger = GpsDeviceModel.fromId(122);
        assertTrue(bleLogger.scanRequired);
        assertFalse(bleLogger.autoConnect);
        assertEquals("0000fff0-0000-1000-8000-00805f9b34fb", bleLogger.serviceUuid);

        GpsDeviceModel unknown = GpsDeviceModel.fromId(999);
        assertSame(GpsDeviceModel.UNKNOWN, unknown);
        assertTrue(unknown.scanRequired);
        assertNull(unknown.namePatterns);
        assertEquals(4, unknown.connectionMode);
    }
}
