package unnamed;

/**
 * A value given up front.
 */
public final class FixedInstance {
    public final Object value;

    public FixedInstance(Object value) {
        this.value = value;
    }

    public final Object get() {
        return value;
    }
}
