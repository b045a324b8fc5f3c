package unnamed;

/**
 * A value got once and then kept: a {@link Supplier} source is asked on the first get, any other
 * source is the value itself.
 */
public final class LazyValue implements Supplier {
    private Object source;
    private Object value;
    private boolean done;

    private LazyValue(Object source) {
        this.source = source;
    }

    public static LazyValue of(Object source) {
        return new LazyValue(source);
    }

    @Override
    public synchronized Object get() {
        if (!done) {
            value = source instanceof Supplier ? ((Supplier) source).get() : source;
            done = true;
            source = null;
        }
        return value;
    }
}
