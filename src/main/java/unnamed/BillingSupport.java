package unnamed;

/** Logs the outcome of a billing call: the event, the attempt and the result. */
public interface BillingSupport {
    void reportStatus(int event, int attempt, Status2 status);
}
