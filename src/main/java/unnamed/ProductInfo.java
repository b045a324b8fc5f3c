package unnamed;

// SKELETON
public class ProductInfo {
}
