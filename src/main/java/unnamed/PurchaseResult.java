package unnamed;

// SKELETON
public class PurchaseResult {
}
