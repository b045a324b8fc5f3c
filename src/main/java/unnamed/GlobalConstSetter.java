/*
 * Abstract sink for named integer constants. Subclasses decide where each name and value pair
 * goes.
 */
package unnamed;

public abstract class GlobalConstSetter
{
	public abstract void setGlobalConstInteger(String name, long value);
}
