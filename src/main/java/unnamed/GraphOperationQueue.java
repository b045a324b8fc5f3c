package unnamed;

public class GraphOperationQueue {
}
