package unnamed;

/**
 * A player renderer: its state (0 disabled, 1 enabled, 2 started), the sample stream it reads
 * and that stream's formats, with hooks that subclasses fill in. The (unitFormat, layers)
 * constructor makes the analysis graph's renderer instead, which rebuilds the graph's layers for
 * its item list on render().
 */
public class Renderer {
    public int state;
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

    public Renderer() {
    }

    public Renderer(Object unitFormat, ComparisonTask layers) {
        this.unitFormat = unitFormat;
        this.layers = layers;
    }

    public void render() {
        layers.clear();
        layers.register();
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
        Assertions.checkState(!streamIsFinal);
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
