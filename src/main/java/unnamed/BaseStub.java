/*
 * Abstract base whose only constructor passes null to ToStringSerializerBase.
 */
package unnamed;

public abstract class BaseStub
	extends ToStringSerializerBase
{
	protected BaseStub()
	{
		super(null);
	}
}
