/*
 * Registers an ohr_settings descriptor numbered 188, with timestamp and enabled fields, once when
 * the class loads.
 */
package unnamed;

public abstract class OhrSettings extends FieldDescriptor {
    public static final FieldDescriptor settings = new FieldDescriptor("ohr_settings", 188);

    static {
        settings.addField(new FitField("timestamp", 253, 134, 1.0, 0.0, "s", false, 24));
        settings.addField(new FitField("enabled", 0, 0, 1.0, 0.0, "", false, 40));
    }
}
