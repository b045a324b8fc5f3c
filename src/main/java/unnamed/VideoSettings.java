package unnamed;

/**
 * A primary video made by the encoder alone, with no clip behind the overlay: its frame size,
 * nominal frame rate, where it starts on the session's timeline and how long it lasts (s).
 */
public final class VideoSettings {
    public final int width;
    public final int height;
    public final int frameRate;
    public final double startTime;
    public final double duration;

    public VideoSettings(double startTime, double duration, int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.startTime = startTime;
        this.duration = duration;
    }
}
