package unnamed;

/**
 * The horizontal grid lines of one unit on an analysis graph: lines from start up to end every
 * step, with start at the bottom of the span and end at its top. Mode 1 draws no lines.
 */
public final class GridLevel {
    public int code;
    public int mode;
    public boolean enabled = true;
    public double start;
    public double end;
    public double step;
    public float span;

    public void setSpan(float span) {
        this.span = span;
    }

    /** The distance of the value from the top of the span. */
    public float positionOf(double value) {
        return (float) ((end - value) / (end - start) * span);
    }
}
