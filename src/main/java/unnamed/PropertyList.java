package unnamed;

/** The properties of a client, read through its context when first asked for. */
public final class PropertyList {
    public final ContextSupplier contextSupplier;

    public PropertyList(ContextSupplier contextSupplier) {
        this.contextSupplier = contextSupplier;
    }
}
