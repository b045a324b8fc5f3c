/*
 * Pairs one media file, held in both source and file, with an item list that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList3 {
    public final ArrayList items = new ArrayList();
    public final MediaFile source;
    /** The same media file as source. */
    public final MediaFile file;

    public ItemList3(MediaFile mediaFile) {
        this.source = this.file = mediaFile;
    }
}
