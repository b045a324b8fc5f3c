/*
 * Tracks a byte position and timing for one segment of a seekable source. `advance` moves the
 * position forward and posts a `ProgressUpdate` to the owner. `seek` snaps the position to an
 * entry of the owner's offset table. `read` hands the position out once in encoded form. For
 * `advance` and `seek`, `owner` must be a `ValueHolder` whose `first` field holds a long array.
 */
package unnamed;

import java.util.Vector;

public final class BufferSegment implements SeekableSource {
	public Object key;
	public Object owner;

	public long startTime;
	public long position;
	public Vector stabilitySamples;
	public Vector valueSamples;
	public long firstTimestamp;
	public long lastTimestamp;

	/**
	 * `startTime` keeps the given position and `position` starts `s` further on: position 100 with
	 * `s` 20 gives `startTime` 100 and `position` 120.
	 */
	public BufferSegment(long position, int s) {
		Checks.checkState(key == null);
		this.startTime = position;
		this.position = position + s;
	}

	public static Vector3 mean(Vector vectors) {
		if (vectors.isEmpty()) return null;
		Vector3 avg = new Vector3(0.0, 0.0, 0.0);
		for (Object v : vectors) avg = avg.add((Vector3) v);
		return avg.scale(1.0 / vectors.size());
	}

	public void advance(long totalBytesRead) {
		this.position += totalBytesRead;
		((ValueHolder) owner).post2(new ProgressUpdate(this, position, startTime));
	}

	public void updateTimestamp() {
		final long now = System.currentTimeMillis();
		// Only the first call sets firstTimestamp; lastTimestamp always takes the current time.
		if (firstTimestamp == 0) {
			firstTimestamp = now;
		}
		this.lastTimestamp = now;
	}

	@Override
	public long read(DataReader f) {
		long seg = this.position;
		if (seg >= 0) {
			this.position = -1;
			// Encodes position p as -(p + 2), so 0 becomes -2 and every result is below -1.
			// Position is then set to -1, so later calls return -1 until `seek` or `advance`
			// changes it.
			return -(seg + 2);
		}
		return -1;
	}

	@Override
	public void seek(long position) {
		long[] offsets = (long[]) ((ValueHolder) owner).first;
		// The new position is always a value taken from the offsets array, at the index
		// `ArraySearch.findIndex` picks for the requested position.
		this.position = offsets[ArraySearch.findIndex(offsets, position, true)];
	}

	@Override
	public TimeSource getFormat() {
		// Requires `startTime` to be set to something other than -1.
		Checks.checkState(this.startTime != -1);
		return new LongRangeBase(1, startTime, (StreamInfo) key);
	}

	public BufferSegment() {}

	public BufferSegment(String key, byte[] output, long startTime, long totalBytesRead) {
		this.key = key;
		this.owner = output;
		this.startTime = startTime;
		this.position = totalBytesRead;
	}
}
