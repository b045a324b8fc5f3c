/*
 * Defines a shared descriptor named video and, once at class load, registers its url,
 * hosting_provider and duration fields.
 */
package unnamed;

public abstract class VideoMediaType extends FieldDescriptor {
  public static final FieldDescriptor VIDEO = new FieldDescriptor("video", 184);

  static {
    VIDEO.addField(new FitField("url", 0, 7, 1.0D, 0.0D, "", false, 8));
    VIDEO.addField(new FitField("hosting_provider", 1, 7, 1.0D, 0.0D, "", false, 8));
    VIDEO.addField(new FitField("duration", 2, 134, 1.0D, 0.0D, "ms", false, 7));
  }
}
