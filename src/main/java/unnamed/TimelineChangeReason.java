/*
 * Holds one media item as an immutable value. Two items are equal only when all six fields match,
 * and the hash is built from the same six fields.
 */
package unnamed;

import java.util.Objects;

/**
 * A media item: its id, clipping, where its content is (manifest, null when not known), live
 * settings, metadata and request data.
 */
public final class TimelineChangeReason {
    public final String mediaId;
    public final FactoryHolder clipping;
    public final ManifestBox manifest;
    public final Sentinel live;
    public final PlaybackParameters metadata;
    public final PeriodHolder request;

    public TimelineChangeReason(String mediaId, FactoryHolder clipping, ManifestBox manifest, Sentinel live,
            PlaybackParameters metadata, PeriodHolder request) {
        this.mediaId = mediaId;
        this.clipping = clipping;
        this.manifest = manifest;
        this.live = live;
        this.metadata = metadata;
        this.request = request;
    }

    @Override
    public boolean equals(Object obj) {
        // Same instance: skips the six field comparisons.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimelineChangeReason)) {
            return false;
        }
        TimelineChangeReason that = (TimelineChangeReason) obj;
        // Objects.equals counts two nulls as equal, so an item whose manifest is not known still
        // equals another item without one.
        return Objects.equals(mediaId, that.mediaId) && Objects.equals(clipping, that.clipping)
                && Objects.equals(manifest, that.manifest) && Objects.equals(live, that.live)
                && Objects.equals(metadata, that.metadata) && Objects.equals(request, that.request);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, only in another order, so equal items
        // always share a hash. Adding or dropping a field means changing both methods.
        return Objects.hash(mediaId, manifest, clipping, live, metadata, request);
    }
}
