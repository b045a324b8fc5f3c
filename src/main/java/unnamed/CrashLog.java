package unnamed;

/**
 * The text of one stored crash report.
 */
public final class CrashLog {
    public final String text;

    public CrashLog(String text) {
        this.text = text;
    }
}
