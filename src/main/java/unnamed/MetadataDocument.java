package unnamed;

/** The emoji metadata of a font: table is its EmojiMetadataTable. */
public final class MetadataDocument {
    public Object table;

    public MetadataDocument(EmojiMetadataTable table) {
        this.table = table;
    }
}
