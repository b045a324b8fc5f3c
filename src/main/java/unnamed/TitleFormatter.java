package unnamed;

/**
 * Names a session that has no title of its own.
 */
public final class TitleFormatter {
    private TitleFormatter() {
    }

    /** The text of the name source, or null when there is none. */
    public static String format(Object nameSource) {
        return nameSource == null ? null : nameSource.toString().trim();
    }
}
