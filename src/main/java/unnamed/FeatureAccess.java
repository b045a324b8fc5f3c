package unnamed;

// SKELETON
public class FeatureAccess {
}
