/*
 * Builds, once when the class loads, a shared descriptor named video_frame with number 169 and
 * three fields: timestamp in s, timestamp_ms in ms, and frame_number.
 */
package unnamed;

public abstract class VideoFrameMetadata extends FieldDescriptor
{
  public static final FieldDescriptor VIDEO_FRAME;

  static
  {
    VIDEO_FRAME = new FieldDescriptor("video_frame", 169);
    VIDEO_FRAME.addField(new FitField("timestamp", 253, 134, 1.0, 0.0, "s", false, 24));
    VIDEO_FRAME.addField(new FitField("timestamp_ms", 0, 132, 1.0, 0.0, "ms", false, 5));
    VIDEO_FRAME.addField(new FitField("frame_number", 1, 134, 1.0, 0.0, "", false, 7));
  }
}
