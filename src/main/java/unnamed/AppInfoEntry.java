package unnamed;

/**
 * An application entry of an MPEG-TS application information table: its URL and its control
 * code.
 */
public final class AppInfoEntry implements MetadataItem {
    public final String url;
    public final int controlCode;

    public AppInfoEntry(String url, int controlCode) {
        this.url = url;
        this.controlCode = controlCode;
    }
}
