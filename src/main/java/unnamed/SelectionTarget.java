package unnamed;

/**
 * One of the pointer targets a switching selector chooses between.
 */
public interface SelectionTarget extends PointerCallbacks {
}
