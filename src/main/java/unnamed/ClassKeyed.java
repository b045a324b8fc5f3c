/*
 * Type descriptor keyed by a `Class`: two descriptors are compatible only when they have the exact
 * same runtime class and the same `keyClass` reference.
 */
package unnamed;

public abstract class ClassKeyed extends TypeInfo
{

    public ClassKeyed(final Class keyClass) {
        this.keyClass = keyClass;
    }

    @Override
    public boolean isCompatibleWith(final TypeInfo typeInfo) {
        return typeInfo.getClass() == this.getClass() && ((ClassKeyed)typeInfo).keyClass == keyClass;
    }

    public final Class keyClass;
}
