/*
 * Holds a map overlay track's position, name, id and running values, and copies its id, kind and
 * name into a new Status2 on request.
 */
package unnamed;

public final class Track extends MapOverlayItem {
	public final AspectSize source;
	public final int kind;
	public double lastValue, lastTime, sum;
	public String name;
	public int id;
	public float scale;
	public double latitude, longitude, rotation;

	public Track(AspectSize source, int kind) {
		super(6);
		this.source = source;
		this.kind = kind;

		// Both start as NaN rather than zero, so any comparison with them is false until they are
		// assigned.
		this.lastValue = Double.NaN;
		this.lastTime = Double.NaN;
	}

	public Track(String name, int kind, int id, int size, long id2) {
		this(null, kind);
		this.name = name;
		this.id = id;
	}

	public Track() {
		this(null, 0);
	}

	public Status2 toStatus() {
		Status2 status = new Status2();
		status.id = id;
		status.kind = kind;
		status.name = name;
		return status;
	}
}
