package unnamed;

// SKELETON
public class BillingManager {
}
