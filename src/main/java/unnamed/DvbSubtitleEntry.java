package unnamed;

/** One DVB subtitle entry of a PMT descriptor: its language and the 4 bytes of init data. */
public final class DvbSubtitleEntry {
    public final String language;
    public final byte[] initData;

    public DvbSubtitleEntry(String language, byte[] initData) {
        this.language = language;
        this.initData = initData;
    }
}
