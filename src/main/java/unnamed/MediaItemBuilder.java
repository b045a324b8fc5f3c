/*
 * Builder that takes artwork, index and extras, then produces a ContentPayload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface MediaItemBuilder {
    void setArtwork(Uri artworkUri);
    void setIndex(int index);
    void setExtras(Bundle extras);
    ContentPayload build();
}
