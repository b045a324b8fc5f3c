/*
 * Builds a shared FIT message descriptor named "capabilities" with number 1. Its four fields are
 * added once, in the static initializer, when the class first loads.
 */
package unnamed;

public abstract class Capabilities extends FieldDescriptor {
    public static final FieldDescriptor CAPABILITIES = new FieldDescriptor("capabilities", 1);

    static {
        CAPABILITIES.addField(new FitField("languages", 0, 10, 1.0d, 0.0d, "", false, 11));
        CAPABILITIES.addField(new FitField("sports", 1, 10, 1.0d, 0.0d, "", false, 42));
        CAPABILITIES.addField(new FitField("workouts_supported", 21, 140, 1.0d, 0.0d, "", false, 80));
        CAPABILITIES.addField(new FitField("connectivity_supported", 23, 140, 1.0d, 0.0d, "", false, 98));
    }
}
