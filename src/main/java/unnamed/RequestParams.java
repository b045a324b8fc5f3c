package unnamed;

/** The parameters of a billing query; a timed-out query (PendingTask kind 10) does not keep them. */
public final class RequestParams {
}
