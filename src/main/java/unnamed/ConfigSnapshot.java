/*
 * Freezes the eleven settings of a ConfigBuilder into final fields, and toBuilder copies them back
 * out so a changed snapshot can be built without altering this one. equals and hashCode both cover
 * all eleven fields, so two snapshots built from the same settings compare and hash alike.
 */
package unnamed;

import java.util.Objects;

public final class ConfigSnapshot {
    public final int timeoutMs;
    public final int retryCount;
    public final int batchSize;
    public final boolean enabled;
    public final boolean verbose;
    public final int priority;
    public final RetryPolicy policy;
    public final int limitBytes;
    public final int windowSize;
    public final boolean compressed;
    public final boolean secure;

    /**
     * Reads the builder once; later changes to the builder do not reach this snapshot, though
     * policy is the same object reference in both.
     */
    public ConfigSnapshot(ConfigBuilder builder) {
        timeoutMs = builder.timeoutMs;
        retryCount = builder.retryCount;
        batchSize = builder.batchSize;
        enabled = builder.enabled;
        verbose = builder.verbose;
        priority = builder.priority;
        this.policy = builder.policy;
        this.limitBytes = builder.limitBytes;
        this.windowSize = builder.windowSize;
        this.compressed = builder.compressed;
        this.secure = builder.secure;
    }

    /**
     * Returns a fresh builder on each call, so for a non-null policy new
     * ConfigSnapshot(s.toBuilder()) equals s.
     */
    public final ConfigBuilder toBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.timeoutMs = this.timeoutMs;
        builder.retryCount = this.retryCount;
        builder.batchSize = this.batchSize;
        builder.enabled = this.enabled;
        builder.verbose = this.verbose;
        builder.priority = this.priority;
        builder.policy = this.policy;
        builder.limitBytes = this.limitBytes;
        builder.windowSize = this.windowSize;
        builder.compressed = this.compressed;
        builder.secure = this.secure;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so the getClass test accepts the same objects an instanceof test
        // would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConfigSnapshot bean = (ConfigSnapshot) obj;

        if (this.timeoutMs != bean.timeoutMs) {
            return false;
        }
        if (this.retryCount != bean.retryCount) {
            return false;
        }
        if (this.batchSize != bean.batchSize) {
            return false;
        }
        if (this.enabled != bean.enabled) {
            return false;
        }
        if (this.verbose != bean.verbose) {
            return false;
        }
        if (this.priority != bean.priority) {
            return false;
        }
        if (this.limitBytes != bean.limitBytes) {
            return false;
        }
        if (this.windowSize != bean.windowSize) {
            return false;
        }
        if (this.compressed != bean.compressed) {
            return false;
        }
        if (this.secure != bean.secure) {
            return false;
        }

        // policy is compared last with its own equals, which throws NullPointerException when
        // this.policy is null.
        return this.policy.equals(bean.policy);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes each value and hashes a null policy as 0; the order differs from
        // equals, which does not matter since the same eleven fields take part.
        return Objects.hash(new Object[]{
                        timeoutMs,
                        this.retryCount,
                        this.batchSize,
                        enabled,
                        this.verbose,
                        this.priority,
                        this.policy,
                        this.limitBytes,
                        this.windowSize,
                        this.secure,
                        this.compressed
        });
    }
}
