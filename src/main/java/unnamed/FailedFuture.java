package unnamed;

/** A future that can tell its failure without being waited on; null when it has not failed. */
public interface FailedFuture {
    Throwable getFailure();
}
