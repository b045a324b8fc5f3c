/*
 * Names a field or element of a target as a readable string, built once and then cached. The text
 * combines the target's class name with either the quoted field name, a numeric index, or a
 * question mark.
 */
package unnamed;

import java.io.Serializable;

public final class FieldKey implements Serializable {
    public
    String fieldName;
    public
    int index;

    /**
     * Transient, so after deserialization this is null; cachedString is not transient, so text
     * built before serialization survives.
     */
    public transient
    Object target;
    public
    String cachedString;

    public FieldKey() {}

    public FieldKey(Object target, String fieldName) {
        // -1 marks "no index", so a key made here prints the field name or, failing that, '?' and
        // never a number.
        this.index = -1;
        this.target = target;
        if (fieldName == null) {
            ThrowHelper.throwNullPointer("Cannot pass null fieldName");
            throw null;
        }
        this.fieldName = fieldName;
    }

    @Override
    public final String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        // The cache is never cleared, so changes to the public fields after the first call do not
        // show in later results.
        if (this.cachedString != null) {
            return this.cachedString;
        }
        if (this.target == null) {
            sb.append("UNKNOWN");
        } else {
            Class<?> cls;
            int nameIndex;
            // A Class target is named directly; any other object is named by its runtime class.
            if (this.target instanceof Class) {
                cls = (Class) this.target;
            } else {
                cls = this.target.getClass();
            }
            nameIndex = 0;
            // Array types are unwrapped to their element class while counting dimensions, which
            // are re-appended as "[]" below. For example, a String[][] instance gives
            // java.lang.String[][] followed by the bracketed field part.
            while (cls.isArray()) {
                nameIndex += 1;
                cls = cls.getComponentType();
            }
            sb.append(cls.getName());
            while (true) {
                nameIndex -= 1;
                if (nameIndex < 0) {
                    break;
                }
                sb.append("[]");
            }
        }
        sb.append('[');
        if (this.fieldName != null) {
            sb.append('\"');
            sb.append(this.fieldName);
            sb.append('\"');
        } else if (this.index >= 0) {
            sb.append(this.index);
        } else {
            sb.append('?');
        }
        sb.append(']');
        this.cachedString = sb.toString();
        return this.cachedString;
    }
}
