/*
 * Registers the descriptor for global message 209 and, in a static block, adds its four fields: a
 * seconds timestamp, two millisecond fields and a pressure in pascals.
 */
package unnamed;

public abstract class BarometerData extends FieldDescriptor {
    public static final FieldDescriptor BAROMETER_DATA = new FieldDescriptor("barometer_data", 209);

    static {
        BAROMETER_DATA.addField(new FitField("timestamp", 253, 134, 1.0, 0.0, "s", false, 24));
        BAROMETER_DATA.addField(new FitField("timestamp_ms", 0, 132, 1.0, 0.0, "ms", false, 5));
        BAROMETER_DATA.addField(new FitField("sample_time_offset", 1, 132, 1.0, 0.0, "ms", false, 5));
        BAROMETER_DATA.addField(new FitField("baro_pres", 2, 134, 1.0, 0.0, "Pa", false, 7));
    }
}
