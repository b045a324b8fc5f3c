/*
 * ReflectiveAccessor for a given class; construction may throw NoSuchMethodException.
 */
package unnamed;

public final class ClassMethodLookup extends ReflectiveAccessor {
    public ClassMethodLookup(Class type) throws NoSuchMethodException {
        super(type);
    }
}
