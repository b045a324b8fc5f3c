package unnamed;

/**
 * Editable settings. Kind 0 (the no-argument form) holds a ConfigSnapshot's values, kind 3 a
 * bounded cache's sizes, and GattTransferHandler.parsePesPayload fills the PES fields.
 */
public final class ConfigBuilder {
    public final int kind;

    public int timeoutMs;
    public int retryCount;
    public int batchSize;
    public boolean enabled;
    public boolean verbose;
    public int priority;
    public RetryPolicy policy;
    public int limitBytes;
    public int windowSize;
    public boolean compressed;
    public boolean secure;

    public long capacity;
    public int initialCapacity;
    public int concurrencyLevel;

    public long pts;
    public int payloadOffset;
    public int payloadSize;

    public ConfigBuilder() {
        this(0);
    }

    public ConfigBuilder(int kind) {
        this.kind = kind;
    }

    public ConfigSnapshot build() {
        return new ConfigSnapshot(this);
    }
}
