package unnamed;

/**
 * A reference to a Java class, as the reflection-free class references hand it out.
 */
public interface ClassRefType {
    Class getJavaClass();

    /** The referred class; the name the view-model supplier calls. */
    default Class a() {
        return getJavaClass();
    }
}
