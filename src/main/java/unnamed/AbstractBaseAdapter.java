/*
 * Declares an abstract subclass of TimeUtil that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseAdapter extends TimeUtil {}
