/*
 * Wraps a Class for use as a map key. Equality compares the wrapped Class objects by identity,
 * while hashing and ordering use the class name cached at construction. Two different classes with
 * the same name therefore hash alike but stay unequal.
 */
package unnamed;

import java.io.Serializable;

public final class ClassKey implements Comparable<Object>, Serializable {
    public final Class<?> _class;
    public final String _className;
    public final int _hashCode;

    public ClassKey(Class<?> cls) {
        _class = cls;
        _className = cls.getName();
        _hashCode = _className.hashCode();
    }

    public final int compareTo(Object other) {
        // The argument is cast directly, so passing anything other than a ClassKey throws
        // ClassCastException.
        return _className.compareTo(((ClassKey) other)._className);
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != ClassKey.class) {
            return false;
        }
        ClassKey other = (ClassKey) o;
        return other._class == _class;
    }

    public int hashCode() {
        return _hashCode;
    }

    public String toString() {
        return _className;
    }
}
