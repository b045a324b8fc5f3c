package unnamed;

/** The MIME type to assume for a media item; DEFAULT leaves it to be found from the content. */
public final class MimeDefaults {
    public static final MimeDefaults DEFAULT = new MimeDefaults(null);

    public final String mimeType;

    public MimeDefaults(String mimeType) {
        this.mimeType = mimeType;
    }
}
