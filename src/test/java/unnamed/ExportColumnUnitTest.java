/*
 * Builds export columns for a few channel types and reads each one's unit name from the file
 * storage table, first with the default settings, then with generalUnits set to english.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.valrinia.app.HandheldApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The CSV unit row names each channel's unit in the units the settings choose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HandheldApplication.class)
public class ExportColumnUnitTest {
    private static String unitOf(int channelType) {
        ExportColumn column = new ExportColumn(null, "title", 6, 0, 0, channelType, "");
        return AppContainer.instance.fileStorage.lookup(0, column.unit);
    }

    @Test
    public void distanceAndRotationRateColumnsNameTheirUnits() {
        assertEquals("km", unitOf(2));
        assertEquals("°/s", unitOf(12));

        AppContainer.instance.settings.putString("generalUnits", "english");
        assertEquals("mi", unitOf(2));
        // Type 14 still gives °/s under english units, as type 12 does under the defaults.
        assertEquals("°/s", unitOf(14));
    }
}
