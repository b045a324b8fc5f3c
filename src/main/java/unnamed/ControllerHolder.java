package unnamed;

/** A settings message that builders change on their own copy. */
public abstract class ControllerHolder {
    public abstract ControllerHolder copy();
}
