package unnamed;

import java.util.Arrays;

/** A group of tracks that carry the same content in different formats. */
public final class SelectionBounds {
    public final String id;
    public final int length;
    public final MediaFormat2[] formats;
    private int hashCode;

    public SelectionBounds(String id, MediaFormat2... formats) {
        this.id = id;
        this.formats = formats;
        this.length = formats.length;
    }

    /** The index of format in this group, or -1. */
    public int indexOf(MediaFormat2 format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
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
        if (hashCode == 0) {
            hashCode = (527 + id.hashCode()) * 31 + Arrays.hashCode(formats);
        }
        return hashCode;
    }
}
