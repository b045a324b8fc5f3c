package unnamed;

/** What the store tells of a product: its formatted price. */
public final class ProductDetails {
    public final String price;

    public ProductDetails(String price) {
        this.price = price;
    }
}
