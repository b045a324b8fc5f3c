/*
 * Wraps a non-null encoding name, and compares, hashes and prints the wrapper by that name alone.
 */
package unnamed;

/** The name of a wire format for event payloads, such as "proto". */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        // A null name is rejected here, so equals, hashCode and toString can use name without
        // checks.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PayloadEncoding && name.equals(((PayloadEncoding) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        // For the name "proto" this gives Encoding{name="proto"}.
        return "Encoding{name=\"" + name + "\"}";
    }
}
