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
	 * Both time fields start at Long.MAX_VALUE, not zero.
	 */
	public long minTime = Long.MAX_VALUE;
	public long maxTime = Long.MAX_VALUE;
	public long offsetMillis = 0L;
	public int count = 0;
}
