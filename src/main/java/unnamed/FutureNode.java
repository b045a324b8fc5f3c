package unnamed;

/** A future whose listener and waiter lists AtomicReferenceHelper swaps out on completion. */
public class FutureNode extends AbstractFuture {
}
