/*
 * Declares FIT message 161, "camera_event", and registers its five fields in a static initializer
 * when the class loads. Each field has a scale of 1.0 and an offset of 0.0, so raw values pass
 * through unchanged.
 */
package unnamed;

public class CameraEventDefinitions extends FieldDescriptor {
    public static final FieldDescriptor cameraEvent = new FieldDescriptor("camera_event", 161);
    public SourceRequest request;

    static {
        cameraEvent.addField(new FitField("timestamp", 253, 134, 1.0d, 0.0d, "s", false, 24));
        cameraEvent.addField(new FitField("timestamp_ms", 0, 132, 1.0d, 0.0d, "ms", false, 5));
        cameraEvent.addField(new FitField("camera_event_type", 1, 0, 1.0d, 0.0d, "", false, 120));
        cameraEvent.addField(new FitField("camera_file_uuid", 2, 7, 1.0d, 0.0d, "", false, 8));
        cameraEvent.addField(new FitField("camera_orientation", 3, 0, 1.0d, 0.0d, "", false, 124));
    }
}
