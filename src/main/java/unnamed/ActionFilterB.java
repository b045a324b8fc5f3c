package unnamed;

/**
 * Declares nothing beyond TimeUtil.
 */
public abstract class ActionFilterB extends TimeUtil {}
