package unnamed;

import java.io.Serializable;

/**
 * A string that is written as is, such as the serialized name of an enum constant.
 */
public final class SerializableText implements Serializable {
    public final String value;

    public SerializableText(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || (other instanceof SerializableText && value.equals(((SerializableText) other).value));
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
