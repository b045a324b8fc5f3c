/*
 * Abstract base whose only constructor passes null to the ToStringSerializerBase constructor.
 */
package unnamed;

public abstract class BaseHolder
        extends ToStringSerializerBase
{
    protected BaseHolder() { super(null); }
}
