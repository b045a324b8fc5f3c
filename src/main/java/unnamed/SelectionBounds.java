/*
 * Groups a track's alternative formats under an id, taking the track kind from the first format's
 * sample MIME type, or from its container MIME type when the sample type maps to no kind. Equality
 * and hashing use only the id and the formats array.
 */
package unnamed;

import java.util.Arrays;

/** A group of tracks that carry the same content in different formats. */
public final class SelectionBounds {
    public final String id;
    public final int length;
    /** The kind of track (1 audio, 2 video, 3 text, 4 image, 5 metadata, -1 unknown), from the first format. */
    public final int type;
    public final MediaFormat2[] formats;
    private int hashCode;

    public SelectionBounds(String id, MediaFormat2... formats) {
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
        MediaFormat2 first = formats.length > 0 ? formats[0] : null;
        int trackType = first == null ? -1 : trackTypeOf(first.sampleMimeType);
        // An empty group stays -1. Example: a sample type of null with a container type of
        // "video/mp4" gives -1 first, then 2.
        this.type = trackType != -1 || first == null ? trackType : trackTypeOf(first.containerMimeType);
    }

    private static int trackTypeOf(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip") || mimeType.equals("application/ttml+xml") || mimeType.equals("application/x-mp4-vtt") || mimeType.equals("application/cea-608") || mimeType.equals("application/cea-708")) {
            return 3;
        }
        if (mimeType.startsWith("image/")) {
            return 4;
        }
        if (mimeType.equals("application/id3") || mimeType.equals("application/x-emsg") || mimeType.equals("application/x-scte35")) {
            return 5;
        }
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SelectionBounds other = (SelectionBounds) o;
        return id.equals(other.id) && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so a hash that happens to come out as 0 is computed again
        // on each call.
        if (hashCode == 0) {
            hashCode = (527 + id.hashCode()) * 31 + Arrays.hashCode(formats);
        }
        return hashCode;
    }
}
