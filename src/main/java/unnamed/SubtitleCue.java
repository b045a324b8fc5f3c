package unnamed;

/**
 * One cue of a video's subtitle track: its text ("yyyy-MM-dd HH:mm:ss" on drone videos) and, when
 * positionType is 1, the position in degrees it was recorded at.
 */
public final class SubtitleCue {
    public boolean valid;
    public String text;
    public int positionType;
    public double latitude;
    public double longitude;
}
