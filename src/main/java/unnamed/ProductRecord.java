package unnamed;

/** A product of the store by id, with its details once the store has sent them. */
public final class ProductRecord {
    public final String id;
    public ProductDetails details;

    public ProductRecord(String id) {
        this.id = id;
    }

    public ProductDetails getDetails() {
        return details;
    }
}
