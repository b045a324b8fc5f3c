package unnamed;

import java.util.Map;

/** When an upload job of each priority may run: configs maps each Priority to its PriorityConfig. */
public final class UploadScheduleConfig {
    public final Map configs;

    public UploadScheduleConfig(Map configs) {
        this.configs = configs;
    }

    /**
     * The delay before attempt attemptNumber: an exponential backoff from the priority's delta, or
     * the time left until nextRequestMs when that is longer, capped at its maxAllowedDelay.
     */
    public final long getScheduleDelay(Priority priority, long nextRequestMs, int attemptNumber) {
        PriorityConfig config = (PriorityConfig) this.configs.get(priority);
        long untilNext = nextRequestMs - System.currentTimeMillis();
        int multiplier = attemptNumber > 1 ? attemptNumber : 2;
        double scale = Math.max(1.0, Math.log(10000.0) / Math.log((double) (config.delta * multiplier)));
        long backoff = (long) (Math.pow(3.0, attemptNumber - 1) * config.delta * multiplier * scale);
        return Math.min(Math.max(backoff, untilNext), config.maxAllowedDelay);
    }
}
