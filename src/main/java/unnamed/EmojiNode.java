package unnamed;

import android.util.SparseArray;

/** A node of the emoji tree: each code point of a sequence leads one level down. */
public final class EmojiNode {
    public final SparseArray children;
    public EmojiMetadata metadata;

    public EmojiNode(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /** Adds the path of metadata's code points from index to end under this node. */
    public final void put(EmojiMetadata metadata, int index, int end) {
        int codePoint = metadata.getCodepoint(index);
        EmojiNode node = (EmojiNode) this.children.get(codePoint);
        if (node == null) {
            node = new EmojiNode(1);
            this.children.put(codePoint, node);
        }
        if (end > index) {
            node.put(metadata, index + 1, end);
        } else {
            node.metadata = metadata;
        }
    }
}
