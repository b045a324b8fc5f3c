/*
 * Abstract subclass of TimeUtil that declares no members of its own.
 */
package unnamed;

public abstract class ContentBase extends TimeUtil {}
