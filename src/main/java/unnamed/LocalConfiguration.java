package unnamed;

import android.net.Uri;

/** Where a media item's content is. */
public final class LocalConfiguration {
    public final Uri uri;
    public final String mimeType;

    public LocalConfiguration(Uri uri, MimeDefaults mime) {
        this.uri = uri;
        this.mimeType = mime.mimeType;
    }
}
