package unnamed;

/**
 * Plain holder: indices and bounds start at zero, label at null.
 */
public final class Range2 {
	public int startIndex, endIndex;
	public double minValue, maxValue;
	public String label;
}
