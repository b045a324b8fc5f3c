/*
 * Builds the shared hrm_profile descriptor once, at class load. It registers five named fields
 * with their field numbers and fixed arguments and publishes the result only through profile.
 */
package unnamed;

public abstract class HrmProfileMessage
        extends FieldDescriptor {
    public static final FieldDescriptor profile;

    static {
        FieldDescriptor mesg = new FieldDescriptor("hrm_profile", 4);
        mesg.addField(new FitField("message_index", 254, 132, 1.0, 0.0, "", false, 26));
        mesg.addField(new FitField("enabled", 0, 0, 1.0, 0.0, "", false, 18));
        mesg.addField(new FitField("hrm_ant_id", 1, 139, 1.0, 0.0, "", false, 12));
        mesg.addField(new FitField("log_hrv", 2, 0, 1.0, 0.0, "", false, 18));
        mesg.addField(new FitField("hrm_ant_id_trans_type", 3, 10, 1.0, 0.0, "", false, 11));
        profile = mesg;
    }
}
