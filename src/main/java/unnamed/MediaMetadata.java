package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Metadata entries that belong to one media stream or sample. Copies are made on change; the
 * entries array is never modified.
 */
public class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
    public final MetadataItem[] entries;

    public MediaMetadata(MetadataItem... entries) {
        this.entries = entries;
    }

    public MediaMetadata(List entries) {
        this.entries = (MetadataItem[]) entries.toArray(new MetadataItem[0]);
    }

    public final MediaMetadata withEntry(MetadataItem entry) {
        MetadataItem[] items = Arrays.copyOf(this.entries, this.entries.length + 1);
        items[this.entries.length] = entry;
        return new MediaMetadata(items);
    }

    /** These entries followed by other's; this itself when other is null or empty. */
    public final MediaMetadata withAll(MediaMetadata other) {
        if (other == null || other.entries.length == 0) {
            return this;
        }
        MetadataItem[] items = Arrays.copyOf(this.entries, this.entries.length + other.entries.length);
        System.arraycopy(other.entries, 0, items, this.entries.length, other.entries.length);
        return new MediaMetadata(items);
    }

    /** The same as withAll. */
    public final MediaMetadata merge(MediaMetadata other) {
        return withAll(other);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj != null && getClass() == obj.getClass() && Arrays.equals(this.entries, ((MediaMetadata) obj).entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.entries);
    }

    @Override
    public String toString() {
        return "entries=" + Arrays.toString(this.entries);
    }
}
