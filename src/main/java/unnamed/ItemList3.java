package unnamed;

import java.util.ArrayList;

public final class ItemList3 {
    /**
     * Growable item list tied to one source media file.
     */
    public final ArrayList items = new ArrayList();
    public final MediaFile source;

    public ItemList3(MediaFile mediaFile) {
        this.source = mediaFile;
    }
}
