/*
 * Wraps a Class as a ClassRefType. Two references are equal only when they wrap equal classes, and
 * the hash follows the class so it matches equals.
 */
package unnamed;

public final class ClassReference implements ClassRefType {
    public final Class type;

    public ClassReference(Class cls) {
        this.type = cls;
    }

    @Override // unnamed.ClassRefType
    public final Class getJavaClass() {
        return this.type;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && this.type.equals(((ClassReference) obj).type);
    }

    public final int hashCode() {
        return this.type.hashCode();
    }

    public final String toString() {
        return this.type + " (Kotlin reflection is not available)";
    }
}
