/*
 * Defines the static "hrv" descriptor (78) with one field, "time", in seconds.
 */
package unnamed;

public abstract class HrvMetrics extends FieldDescriptor {
    public static final FieldDescriptor heartRateVariability = new FieldDescriptor("hrv", 78);

    static {
        heartRateVariability.addField(new FitField("time", 0, 132, 1000.0d, 0.0d, "s", false, 5));
    }
}
