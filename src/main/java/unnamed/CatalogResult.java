package unnamed;

/**
 * Kind 0 takes the result of the upgrade screen's billing connection to the product query: a
 * connection that answered nothing counts as not connected.
 */
public final class CatalogResult implements ValueMapper {
    public final CameraController owner;
    public final int kind;

    public CatalogResult(CameraController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply2(Object value) {
        return Boolean.TRUE.equals(value);
    }
}
