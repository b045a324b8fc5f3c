package unnamed;

/** Builds a {@link LogRecordProto}. */
public final class LogRecordBuilder extends DelegatingBase {
    public LogRecordBuilder(LogRecordProto defaultInstance) {
        super(defaultInstance);
    }

    public void setEntry(LogEntryBuilder entry) {
        // ensureMutable runs first so the wrapped message may be written. The entry builder is
        // then built to a LogEntryProto, which is stored.
        ensureMutable();
        ((LogRecordProto) message).entry = (LogEntryProto) entry.build();
    }
}
