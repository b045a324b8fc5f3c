package unnamed;

/**
 * Base for a unit of work; subclasses supply execute and handle.
 */
public abstract class Task {
    public abstract void execute();

    /** Takes the result that the work it waited on produced. */
    public abstract void handle(Object result);
}
