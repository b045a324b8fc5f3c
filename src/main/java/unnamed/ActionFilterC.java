package unnamed;

/**
 * Declares nothing beyond TimeUtil.
 */
public abstract class ActionFilterC extends TimeUtil {}
