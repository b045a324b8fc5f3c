package unnamed;

/**
 * One filter instruction for a session fragment, handed on by MotionRecorder.addFilterInstruction:
 * its kind, the channel id and column it writes, its input (a column expression, or the numbers of
 * a shift or bias in Locale.US form), an int value (a delay in milliseconds) and the column's
 * flags.
 */
public final class FilterCall {
    /** The column shifted in time by value milliseconds. */
    public static final int DELAY = 0;
    /** A position channel moved by "latitude,longitude" degrees. */
    public static final int SHIFT = 1;
    /** A rotation-rate channel less its gyro bias "x,y,z". */
    public static final int BIAS = 2;
    /** An orientation channel computed from channels "acceleration,rotationRate". */
    public static final int ORIENTATION = 3;

    public final int kind;
    public final int channel;
    public final int column;
    public final String input;
    public final int value;
    public final int flags;

    public FilterCall(int kind, int channel, int column, String input, int value, int flags) {
        this.kind = kind;
        this.channel = channel;
        this.column = column;
        this.input = input;
        this.value = value;
        this.flags = flags;
    }

    public void applyTo(MotionRecorder recorder) {
        recorder.addFilterInstruction(kind, channel, column, input, value, flags);
    }
}
