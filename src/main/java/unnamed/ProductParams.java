package unnamed;

/**
 * One product of a purchase flow: the product, and the token of the offer bought, if any.
 */
public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ValueHolder params) {
        this.product = (ProductInfo) params.first;
        this.offerToken = (String) params.second;
    }
}
