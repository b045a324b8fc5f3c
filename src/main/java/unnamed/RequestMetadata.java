package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** How a media item was asked for; EMPTY when it was not asked for by a remote request. */
public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata(null, null, null);

    public final Uri mediaUri;
    public final String searchQuery;
    public final Bundle extras;

    public RequestMetadata(Uri mediaUri, String searchQuery, Bundle extras) {
        this.mediaUri = mediaUri;
        this.searchQuery = searchQuery;
        this.extras = extras;
    }
}
