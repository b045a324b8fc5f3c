/*
 * Final subclass of EmojiMetadataReader that adds no members.
 */
package unnamed;

public final class PlaceholderView extends EmojiMetadataReader {
}
