package unnamed;

/**
 * The file header of a binary telemetry log: the number of channel definitions (sessionId), where
 * they start (startTime), the size of one sample record (sampleCount) and the table of data groups
 * (a GroupEntry[]).
 */
public final class SessionHeader {
    public final int version;
    public int sessionId;
    public int startTime;
    public int sampleCount;
    public Object groups;

    public SessionHeader(int version) {
        this.version = version;
    }
}
