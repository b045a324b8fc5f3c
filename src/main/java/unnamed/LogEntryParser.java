package unnamed;

/** What the network client knows of this phone; the manufacturer picks device workarounds. */
public final class LogEntryParser {
    public final String manufacturer;

    public LogEntryParser(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
