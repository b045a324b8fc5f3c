package unnamed;

import java.nio.ByteBuffer;

/**
 * Walks the emoji tree one code point at a time. state is 2 while inside a sequence and 1 when
 * idle; depth counts the code points taken since the sequence began.
 */
public final class EmojiStateMachine {
    public final EmojiNode rootNode;
    public EmojiNode currentNode;
    public EmojiNode flushNode;
    public int state = 1;
    public int depth;
    public int lastCodePoint;

    public EmojiStateMachine(EmojiNode rootNode) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
    }

    public final void reset() {
        this.state = 1;
        this.currentNode = this.rootNode;
        this.depth = 0;
    }

    /** True when the current emoji shows as emoji by default, or the last code point is U+FE0F. */
    public final boolean isEmojiStyle() {
        PlaceholderView reader = this.currentNode.metadata.getReader();
        int o = reader.getOffset(6);
        if (o != 0 && ((ByteBuffer) reader.byteBuffer).get(o + reader.index) != 0) {
            return true;
        }
        return this.lastCodePoint == 65039;
    }
}
