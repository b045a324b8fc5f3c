package unnamed;

/** One HTTP/2 header field; size is what it takes of an HPACK table (RFC 7541, 4.1). */
public final class HeaderEntry {
    public static final ByteString PSEUDO_PREFIX = PresenterBase.of(":");
    /** The one pseudo header that HPACK may index. */
    public static final ByteString SPECIAL = PresenterBase.of(":authority");
    public final ByteString name;
    public final ByteString value;
    public final int size;

    public HeaderEntry(String name, String value) {
        this.name = PresenterBase.of(name);
        this.value = PresenterBase.of(value);
        this.size = 32 + this.name.size() + this.value.size();
    }
}
