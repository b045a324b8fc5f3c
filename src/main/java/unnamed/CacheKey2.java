/*
 * Key made of a class, its resolved type arguments and a hash supplied by the caller. Two keys are
 * equal only when the hashes match, the class objects are identical and the arguments are equal
 * element by element, in order.
 */
package unnamed;

public final class CacheKey2 {
    public final Class type;
    public final ResolvedType[] args;
    public final int hash;

    public CacheKey2(Class type, ResolvedType[] args, int hash) {
        this.type = type;
        this.args = args;
        this.hash = hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != CacheKey2.class) {
            return false;
        }
        CacheKey2 k2 = (CacheKey2) o;

        // The stored hash is compared first as a cheap rejection. It is never recomputed from type
        // and args, so callers must derive it the same way for equal keys.
        if (hash != k2.hash) return false;
        // Class objects are compared by identity rather than with equals.
        if (type != k2.type) return false;

        ResolvedType[] otherParams = k2.args;
        int len = this.args.length;
        if (len != k2.args.length) {
            return false;
        }
        for (int i = 0; i < len; ++i) {
            if (!args[i].equals(otherParams[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        // Prints only the class name followed by "<>"; the arguments are left out.
        return type.getName() + "<>";
    }
}
