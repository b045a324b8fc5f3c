/*
 * A single-constant enum acting as a SizedSource: it never reports ready, and its size is its bit
 * mask.
 */
package unnamed;

public enum Feature implements SizedSource
{
	BOGUS_FEATURE;

	/**
	 * The bit is 1 shifted by the ordinal, so BOGUS_FEATURE, ordinal 0, gets 1.
	 */
	public final int bit = 1 << ordinal();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isReady()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getSize()
	{
		return bit;
	}
}
