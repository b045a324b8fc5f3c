/*
 * Class-keyed type descriptor that cannot convert values but builds ObjectIdKey accessors tagging
 * an instance with this factory class and its key class.
 */
package unnamed;

public final class ClassAdapterFactory extends ClassKeyed {
    public ClassAdapterFactory(Class clazz) {
        super(clazz);
    }

    @Override
    public final TypeInfo resolveAs(Class clazz) {
        // Identity comparison: resolving to the same class reuses this instance, and any other
        // class gets a fresh descriptor.
        if (clazz == keyClass) {
            return this;
        }
        return new ClassAdapterFactory(clazz);
    }

    @Override
    public final Object convertValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final ObjectIdKey createAccessor(Object instance) {
        // A null instance yields no accessor.
        if (instance == null) {
            return null;
        }
        return new ObjectIdKey(ClassAdapterFactory.class, keyClass, instance);
    }

    @Override
    public final TypeInfo erasure() {
        return this;
    }
}
