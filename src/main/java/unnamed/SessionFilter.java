/*
 * A mutable holder of session fields with no behaviour of its own. Callers read and write the
 * fields directly.
 */
package unnamed;

public final class SessionFilter
{
	public String name;
	public String title;
	public String album;
	public String artist;
	public int level;
	public boolean flag;
	public int position = 0;
	/**
	 * minTime, maxTime, startTime and endTime start at Long.MAX_VALUE, unlike the other numeric
	 * fields, which start at zero.
	 */
	public long minTime = Long.MAX_VALUE;
	public long maxTime = Long.MAX_VALUE;
	public long offsetMillis = 0L;
	public int count = 0;
	public String key;
	public String previousKey;
	public String label;
	public String previousTitle;
	public long startTime = Long.MAX_VALUE;
	public long endTime = Long.MAX_VALUE;
	public long size;
	public long startOffset;
	public MediaFile source;
	public long timestamp;
	public Object mediaInfo;
	public int rotation;
}
