package unnamed;

/**
 * A player renderer: its state (0 disabled, 1 enabled, 2 started), the sample stream it reads
 * and that stream's formats, with hooks that subclasses fill in. The (unitFormat, layers)
 * constructor makes the analysis graph's renderer instead, which keeps the graph's grid levels
 * for its item list.
 */
public class Renderer {
    public int state;
    /** The kind of track it renders (1 audio, 2 video, 3 text, ...). */
    public int trackType;
    public boolean streamIsFinal;
    public final CharacteristicHolder formatHolder = new CharacteristicHolder(0);
    public SampleStream stream;
    public MediaFormat2[] streamFormats;
    public Object extraState;
    public long readingPosition = Long.MIN_VALUE;
    public long streamOffset;
    public long startPosition;
    public Object periodId;
    public Object unitFormat;
    public ComparisonTask layers;
    public Object itemList;
    /** The graph's grid levels, by unit. */
    public final java.util.LinkedHashMap levels = new java.util.LinkedHashMap();

    public Renderer() {
    }

    public Renderer(Object unitFormat, ComparisonTask layers) {
        this.unitFormat = unitFormat;
        this.layers = layers;
    }

    /** Forgets the grid levels laid out for the previous item list. */
    public void render() {
        levels.clear();
    }

    /** Whether the stream has been read up to its end. */
    public boolean hasReadStreamToEnd() {
        return readingPosition == Long.MIN_VALUE;
    }

    /** Whether everything has been rendered. */
    public boolean isEnded() {
        return streamIsFinal && hasReadStreamToEnd();
    }

    /** Takes a new stream, read from startPosition, whose samples are offset by offset. */
    public void replaceStream(MediaFormat2[] formats, SampleStream stream, long startPosition, long offset, Object periodId) {
        Preconditions2.checkState(!streamIsFinal);
        this.stream = stream;
        if (readingPosition == Long.MIN_VALUE) {
            readingPosition = startPosition;
        }
        this.streamFormats = formats;
        this.streamOffset = offset;
        this.startPosition = startPosition;
        this.periodId = periodId;
        onStreamChanged(formats, startPosition, offset);
    }

    public void onStreamChanged(MediaFormat2[] formats, long startPosition, long offset) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public void onDisabled() {
    }

    public void onReset() {
    }
}
