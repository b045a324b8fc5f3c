package unnamed;

/** A product the store offers: its id, its price text and the store's record of it. */
public final class ProductEntry {
    public final String productId;
    public final String thumbnailUrl;
    public final String displayName;
    public final ProductRecord product;
    /** The store's full description of the product, which a purchase is made from; null until the store gives it. */
    public ProductInfo details;

    public ProductEntry(String productId, String displayName, ProductRecord product) {
        this.productId = this.thumbnailUrl = productId;
        this.displayName = displayName;
        this.product = product;
    }
}
