package unnamed;

/**
 * Base for a unit of work; subclasses supply execute.
 */
public abstract class Task {
    public abstract void execute();
}
