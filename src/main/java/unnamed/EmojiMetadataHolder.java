package unnamed;

/** Holds the loaded emoji metadata document, a MetadataDocument; null until a font is loaded. */
public final class EmojiMetadataHolder {
    public Object document;
}
