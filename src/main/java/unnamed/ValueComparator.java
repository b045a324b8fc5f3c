/*
 * Orders Track2 objects by ascending distanceTo the pair (primaryKey, secondaryKey). The pair is
 * held in public fields that callers set before comparing, and Double.compare places NaN distances
 * after all others.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator
{
	public double primaryKey;
	public double secondaryKey;

	@Override
	public int compare(Object arg1, Object arg2)
	{
		Track2 a = (Track2) arg1;
		Track2 b = (Track2) arg2;
		double valueA = a.distanceTo(this.primaryKey, this.secondaryKey);
		double valueB = b.distanceTo(this.primaryKey, this.secondaryKey);
		return Double.compare(valueA, valueB);
	}
}
