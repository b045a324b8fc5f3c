package unnamed;

// SKELETON
public class ProductParams {
}
