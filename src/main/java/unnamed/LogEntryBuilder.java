package unnamed;

/** Builds a {@link LogEntryProto}. */
public final class LogEntryBuilder extends DelegatingBase {
    public LogEntryBuilder(LogEntryProto defaultInstance) {
        super(defaultInstance);
    }
}
