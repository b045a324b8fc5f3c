package unnamed;

/** The visible range and sampling that ChannelStateManager asks its channel groups for. */
public final class ViewRange {
    public double x0;
    public double x1;
    public double distance;
    public double altitude;
    public double speed;
    public double time;
    public int count;
    public int resolution;
}
