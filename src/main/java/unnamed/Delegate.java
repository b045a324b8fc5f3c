package unnamed;

/** Makes a client from its builder the first time it is asked for. */
public final class Delegate implements Supplier {
    public final Supplier builder;

    public Delegate(Supplier builder) {
        this.builder = builder;
    }

    @Override
    public Object get() {
        return builder.get();
    }
}
