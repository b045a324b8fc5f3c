package unnamed;

/**
 * An injection declared on a member: the id of the value to inject and whether input may
 * override it (null for the default).
 */
public final class AnnotationEntry {
    public final Object id;
    public final Boolean useInput;

    public AnnotationEntry(Object id, Boolean useInput) {
        this.id = id;
        this.useInput = useInput;
    }
}
