package unnamed;

// SKELETON
public class PurchaseRecord {
}
