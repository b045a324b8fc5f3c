package unnamed;

public final class Track extends MapOverlayItem {
	public final AspectSize source;
	public final int kind;
	public double lastValue, lastTime, sum;

	public Track(AspectSize source, int kind) {
		super(6);
		this.source = source;
		this.kind = kind;

		// NaN until the first value and time are stored; sum starts at zero.
		this.lastValue = Double.NaN;
		this.lastTime = Double.NaN;
	}
}
