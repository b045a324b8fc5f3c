/*
 * Defines the static hr_zone descriptor and registers its three fields, message_index, high_bpm in
 * bpm and name, at class load.
 */
package unnamed;

public abstract class HrZoneProfile extends FieldDescriptor {

    public static final FieldDescriptor HR_ZONE = new FieldDescriptor("hr_zone", 8);

    static {
        HR_ZONE.addField(new FitField("message_index", 254, 132, 1.0d, 0.0d, "", false, 26));
        HR_ZONE.addField(new FitField("high_bpm", 1, 2, 1.0d, 0.0d, "bpm", false, 3));
        HR_ZONE.addField(new FitField("name", 2, 7, 1.0d, 0.0d, "", false, 8));
    }
}
