package unnamed;

/**
 * How one series of an analysis graph maps values to heights: minValue at the bottom of height,
 * maxValue at its top, all moved down by the offset.
 */
public final class SeriesStyle {
    public boolean visible = true;
    public double minValue;
    public double maxValue;
    public float height;
    public float offset;

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float toPixel(double value) {
        return offset + (float) ((maxValue - value) / (maxValue - minValue) * height);
    }
}
