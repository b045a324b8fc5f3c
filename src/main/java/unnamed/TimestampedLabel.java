/*
 * Pairs a nullable boxed timestamp with a label string.
 */
package unnamed;

public final class TimestampedLabel {
    public final Long timestampMs;
    public final String label;

    public TimestampedLabel(Long timestampMs, String function) {
        this.timestampMs = timestampMs;
        this.label = function;
    }
}
