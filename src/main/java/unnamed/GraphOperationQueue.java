package unnamed;

/**
 * The queue that runs the operations of an analysis graph, one after another.
 */
public class GraphOperationQueue {
}
