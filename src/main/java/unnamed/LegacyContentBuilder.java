/*
 * Holds a clip, source, flags, link URI and extras in public fields and copies them into a new
 * ContentPayload on each build call.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Builds a ContentPayload below API 31, where the platform has no ContentInfo. */
public final class LegacyContentBuilder implements MediaItemBuilder {
    /**
     * Only clip and source have no setter here; build passes them as the fields hold them.
     */
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setArtwork(Uri uri) {
        this.linkUri = uri;
    }

    @Override
    public void setIndex(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentPayload build() {
        return new ContentPayload(clip, source, flags, linkUri, extras);
    }
}
