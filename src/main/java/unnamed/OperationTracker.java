package unnamed;

/**
 * The operation running now, cleared when it ends.
 */
public final class OperationTracker {
    public Object currentOperation;
}
