package unnamed;

/**
 * Finds the mix-in class whose annotations are read as if on a target class.
 */
public interface MixInResolver {
    /** The mix-in of cls, or null when it has none. */
    Class findMixInClass(Class cls);
}
