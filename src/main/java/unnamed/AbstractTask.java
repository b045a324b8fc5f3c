/*
 * An abstract type that adds no members of its own to what it inherits from TimeUtil.
 */
package unnamed;

public abstract class AbstractTask extends TimeUtil {}
