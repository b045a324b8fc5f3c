/*
 * Holds an immutable snapshot of a playback position: window and period, item and manifest,
 * positions in milliseconds, and ad group and ad index. Window and period indices must not be
 * negative. Equality and hashing cover all nine fields, and the text form adds the ad details only
 * when an ad group is set.
 */
package unnamed;

import java.util.Objects;

public final class PositionInfo {
    public final int adGroupIndex;
    public final int adIndex;
    public final long contentPositionMs;
    public final Object manifest;
    public final TimelineChangeReason mediaItem;
    public final int periodIndex;
    public final long positionMs;
    public final Object uid;
    public final int windowIndex;

    public PositionInfo(Object uid, int windowIndex, TimelineChangeReason mediaItem, Object manifest, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndex) {
        // Both indices must pass these checks before any field is assigned.
        Preconditions2.checkArgument(windowIndex >= 0);
        Preconditions2.checkArgument(periodIndex >= 0);
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.mediaItem = mediaItem;
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
        this.adGroupIndex = adGroupIndex;
        this.adIndex = adIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (PositionInfo.class != obj.getClass()) {
            return false;
        }
        PositionInfo eventTime = (PositionInfo) obj;
        // Primitives are compared first. Objects.equals lets the item, uid and manifest be null on
        // both sides.
        return windowIndex == eventTime.windowIndex && periodIndex == eventTime.periodIndex && positionMs == eventTime.positionMs && contentPositionMs == eventTime.contentPositionMs && adGroupIndex == eventTime.adGroupIndex && adIndex == eventTime.adIndex && Objects.equals(mediaItem, eventTime.mediaItem) && Objects.equals(uid, eventTime.uid) && Objects.equals(manifest, eventTime.manifest);
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields that equals compares, so equal objects hash alike.
        Object[] hashFields = {uid, Integer.valueOf(windowIndex), mediaItem, manifest, Integer.valueOf(periodIndex), Long.valueOf(positionMs), Long.valueOf(contentPositionMs), Integer.valueOf(adGroupIndex), Integer.valueOf(adIndex)};
        return Objects.hash(hashFields);
    }

    @Override
    public final String toString() {
        // The "mediaItem=" label prints windowIndex: window 2, period 0 and position 1500 give
        // "mediaItem=2, period=0, pos=1500".
        String string = "mediaItem=" + windowIndex + ", period=" + periodIndex + ", pos=" + positionMs;
        // An adGroupIndex of -1 leaves out the content position and ad indices. Otherwise, with
        // contentPos 3000, group 1 and ad 0, the text continues ", contentPos=3000, adGroup=1,
        // ad=0".
        return adGroupIndex == -1 ? string : StringFormatter.startBuilder(string, ", contentPos=").append(contentPositionMs).append(", adGroup=").append(adGroupIndex).append(", ad=").append(adIndex).toString();
    }

    static {
        PaintFactory.defineFields(0, 1, 2, 3, 4);
        Tags.defineField(5);
        Tags.defineField(6);
    }
}
