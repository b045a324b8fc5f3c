package unnamed;

import android.net.Uri;

import java.util.Objects;

/** Where a media item's content is: its uri, and the stream keys to play of it. */
public final class ManifestBox {
    public final Uri uri;
    public final EmptyGroups streamKeys;

    public ManifestBox(Uri uri, EmptyGroups streamKeys) {
        this.uri = uri;
        this.streamKeys = streamKeys;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ManifestBox)) {
            return false;
        }
        ManifestBox that = (ManifestBox) obj;
        return uri.equals(that.uri) && Objects.equals(streamKeys, that.streamKeys);
    }

    @Override
    public int hashCode() {
        return 31 * uri.hashCode() + Objects.hashCode(streamKeys);
    }
}
