/*
 * Immutable holder pairing a MediaSeekSource and an index with a Track2Callback.
 */
package unnamed;

public final class SlotRef {
    public final MediaSeekSource source;
    public final int index;
    public final Track2Callback callback;

    public SlotRef(MediaSeekSource source, int index, Track2Callback callback) {
        this.source = source;
        this.index = index;
        this.callback = callback;
    }
}
