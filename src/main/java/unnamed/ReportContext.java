package unnamed;

/**
 * Where a billing call reports: its connect session (whose key holds the result listener) and
 * the event log.
 */
public final class ReportContext {
    public final Session session;
    public final EventLogger logger;

    public ReportContext(Session session, EventLogger logger) {
        this.session = session;
        this.logger = logger;
    }

    public final void logEvent(int event, int category, Status2 result) {
        logger.logEvent(event, category, result);
    }
}
