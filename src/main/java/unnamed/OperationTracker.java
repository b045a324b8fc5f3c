package unnamed;

// SKELETON
public class OperationTracker {
}
