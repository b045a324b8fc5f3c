/*
 * A ProtoField built at run time for a given tag, with the int encoding fixed at the default;
 * equals, hashCode and toString follow the annotation contract, so it matches a compiled
 * @ProtoField with the same members.
 */
package unnamed;

import java.lang.annotation.Annotation;

/** A {@link ProtoField} made at run time: the given tag, with the default int encoding. */
public class ProtobufAnnotation implements ProtoField {
    public final int tag;

    public ProtobufAnnotation(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Accepts any ProtoField, not just this class, so a real annotation instance with equal
        // members compares equal.
        if (!(o instanceof ProtoField)) {
            return false;
        }
        ProtoField other = (ProtoField) o;
        return tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding());
    }

    @Override
    public int hashCode() {
        // Per the Annotation contract, each member adds (127 times its name's hash) XOR its
        // value's hash; an int's hash is the int itself.
        return (127 * "tag".hashCode() ^ tag) + (127 * "intEncoding".hashCode() ^ IntEncoding.DEFAULT.hashCode());
    }

    @Override
    public String toString() {
        return "@ProtoField(tag=" + tag + ", intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
