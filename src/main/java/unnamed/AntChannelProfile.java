/*
 * Builds, when the class first loads, one shared descriptor named ant_channel_id with the number
 * 82 and adds five fields to it, numbered 0 through 4. The abstract class holds nothing else, so
 * every reader sees that same static descriptor.
 */
package unnamed;

public abstract class AntChannelProfile extends FieldDescriptor {
    public static final FieldDescriptor antChannelId;


    static {
        FieldDescriptor fieldDescriptor = new FieldDescriptor("ant_channel_id", 82);
        FieldDescriptor fd = fieldDescriptor;
        antChannelId = fieldDescriptor;
        fd.addField(new FitField("channel_number", 0, 2, 1.0, 0.0, "", false, 3));
        fd.addField(new FitField("device_type", 1, 10, 1.0, 0.0, "", false, 11));
        fd.addField(new FitField("device_number", 2, 139, 1.0, 0.0, "", false, 12));
        fd.addField(new FitField("transmission_type", 3, 10, 1.0, 0.0, "", false, 11));
        fd.addField(new FitField("device_index", 4, 2, 1.0, 0.0, "", false, 27));
    }
}
