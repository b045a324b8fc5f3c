package unnamed;

import java.util.Map;

/** A named field of an encoded message, with its annotations (such as {@link ProtoField}) by type. */
public final class FieldDescriptor2 {
    public final String name;
    public final Map properties;

    public FieldDescriptor2(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    /** A field with a name and no annotations. */
    public static FieldDescriptor2 of(String name) {
        return new FieldDescriptor2(name, java.util.Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor2)) {
            return false;
        }
        FieldDescriptor2 other = (FieldDescriptor2) o;
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }
}
