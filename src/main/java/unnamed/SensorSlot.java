/*
 * Immutable record pairing a Sensor with an index and a flags value.
 */
package unnamed;

import android.hardware.Sensor;

public final class SensorSlot {
    public final Sensor sensor;
    public final int index;
    public final int flags;

    public SensorSlot(Sensor sensor, int index, int flags) {
        this.sensor = sensor;
        this.index = index;
        this.flags = flags;
    }
}
