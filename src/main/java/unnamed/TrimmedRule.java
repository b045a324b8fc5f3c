/*
 * List comparator that delegates to ym0's Q, passing its stored index and 1.
 */
package unnamed;

import java.util.ArrayList;

public final class TrimmedRule implements ListComparator
{
	public final ym0 owner;
	public final int index;

	public TrimmedRule( ym0 owner, int i )
	{
		this.owner = owner;
		index = i;
	}

	@Override
	public final boolean matches( ArrayList others, ArrayList data )
	{
		ym0 rule = owner;
		FragmentRef target = rule.w;
		int base = index;
		// A negative index returns false without calling Q when w is set and its host's P(-1, 0)
		// holds.
		if( target != null && base < 0 && target.getHost().P( -1, 0 ) )
		{
			return false;
		}
		else
		{
			return rule.Q( others, data, base, 1 );
		}
	}
}
