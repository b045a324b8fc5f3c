/*
 * Sets up the static zones_target FieldDescriptor with code 7 when the class is first initialised.
 * It then registers five FitField entries on it: maximum and threshold heart rate, functional
 * threshold power, and the two calculation types.
 */
package unnamed;

public abstract class ZoneTargetSettings extends FieldDescriptor {
    public static final FieldDescriptor zonesTarget;

    static {
        zonesTarget = new FieldDescriptor("zones_target", 7);
        zonesTarget.b(new FitField("max_heart_rate", 1, 2, 1.0, 0.0, "", false, 3));
        zonesTarget.b(new FitField("threshold_heart_rate", 2, 2, 1.0, 0.0, "", false, 3));
        zonesTarget.b(new FitField("functional_threshold_power", 3, 132, 1.0, 0.0, "", false, 5));
        zonesTarget.b(new FitField("hr_calc_type", 5, 0, 1.0, 0.0, "", false, 67));
        zonesTarget.b(new FitField("pwr_calc_type", 7, 0, 1.0, 0.0, "", false, 68));
    }
}
