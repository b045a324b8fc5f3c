package unnamed;

/**
 * Plain holder: indices and bounds start at zero, label at null. A log channel keeps its name,
 * channel id and kind here too.
 */
public final class Range2 {
	public int startIndex, endIndex;
	public double minValue, maxValue;
	public String label;
	public String name;
	public int channelId, kind;
}
