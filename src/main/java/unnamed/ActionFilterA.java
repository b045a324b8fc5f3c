package unnamed;

/**
 * Declares nothing beyond TimeUtil.
 */
public abstract class ActionFilterA extends TimeUtil {}
