package unnamed;

/** The container formats that progressive media is read from, with their flags. */
public final class DefaultExtractors {
    public int mp4Flags;
    public int tsMode = 1;
    public boolean constantBitrateSeekingEnabled;
}
