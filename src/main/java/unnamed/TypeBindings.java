/*
 * Holds two parallel arrays, the names of a class's type parameters and the types bound to them. c
 * builds them from the class's declared parameters and checks that the counts agree. Equality and
 * hashing look only at the types.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

/**
 * The types bound to the type parameters of a class, by position.
 */
public final class TypeBindings implements Serializable {
    /** No types. */
    public static final ResolvedType[] o = new ResolvedType[0];
    /**
     * EMPTY is built on the shared zero-length array o; p is the same instance.
     */
    public static final TypeBindings EMPTY = new TypeBindings(new String[0], o);
    public static final TypeBindings p = EMPTY;

    public final String[] names;
    public final ResolvedType[] types;

    public TypeBindings(String[] names, ResolvedType[] types) {
        this.names = names;
        this.types = types;
    }

    /** Binds types to the type parameters of cls, which must have as many. */
    public static TypeBindings c(Class cls, ResolvedType[] types) {
        // A null or empty types array gives EMPTY without checking how many parameters cls
        // declares.
        if (types == null || types.length == 0) {
            return EMPTY;
        }
        TypeVariable[] vars = cls.getTypeParameters();
        // A class with two parameters given one type fails with "... with 1 type parameter: class
        // expects 2".
        if (vars.length != types.length) {
            throw new IllegalArgumentException("Cannot create TypeBindings for class " + cls.getName() + " with "
                    + types.length + " type parameter" + (types.length == 1 ? "" : "s") + ": class expects " + vars.length);
        }
        String[] names = new String[vars.length];
        for (int i = 0; i < vars.length; i++) {
            names[i] = vars[i].getName();
        }
        return new TypeBindings(names, types);
    }

    public final ResolvedType getBoundType(int index) {
        // An out-of-range index gives null rather than throwing.
        return index < 0 || index >= types.length ? null : types[index];
    }

    public final int size() {
        return types.length;
    }

    @Override
    public final boolean equals(Object o) {
        // Names are not compared, so two bindings with equal types are equal whatever their names.
        return o == this || (o instanceof TypeBindings && Arrays.equals(types, ((TypeBindings) o).types));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(types);
    }
}
