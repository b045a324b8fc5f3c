package unnamed;

/** What is known of one video file: where it is, whether it is there, its size and its stream. */
public final class Event2 {
    public MediaFile file;
    public String label;
    public boolean available;
    public long length;
    public long lastModified;
    public double duration = Double.NaN;
    public int width;
    public int height;
    public double frameRate;
    public int rotation;
}
