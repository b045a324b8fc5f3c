package unnamed;

import java.util.Set;

/** The backoff base (delta), the longest delay (maxAllowedDelay, ms) and the job conditions of one priority. */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
