/*
 * Immutable key for a media period made of its uid, ad group and ad index, window sequence number
 * and next ad group index; the shorter constructors pass -1 for every part they do not take.
 * withPeriodUid swaps only the uid, and equals and hashCode use all five fields.
 */
package unnamed;

public final class MediaPeriodKey {

    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    /**
     * Passing -1 for both ad indices makes isAd false.
     */
    public MediaPeriodKey(long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public MediaPeriodKey(int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodKey(Object periodUid) {
        this(-1L, periodUid);
    }

    public MediaPeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public MediaPeriodKey withPeriodUid(Object newPeriodUid) {
        // Returns this when the uid is equal, so no object is made; periodUid must not be null or
        // equals throws.
        return this.periodUid.equals(newPeriodUid) ? this : new MediaPeriodKey(newPeriodUid, this.adGroupIndex, this.adIndexInAdGroup, this.windowSequenceNumber, this.nextAdGroupIndex);
    }

    public boolean isAd() {
        return this.adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MediaPeriodKey)) {
            return false;
        } else {
            MediaPeriodKey mediaPeriodKey = (MediaPeriodKey) obj;
            return this.periodUid.equals(mediaPeriodKey.periodUid) && this.adGroupIndex == mediaPeriodKey.adGroupIndex && this.adIndexInAdGroup == mediaPeriodKey.adIndexInAdGroup && this.windowSequenceNumber == mediaPeriodKey.windowSequenceNumber && this.nextAdGroupIndex == mediaPeriodKey.nextAdGroupIndex;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = this.periodUid.hashCode();
        // Example with uid hash 0, ad indices -1, window 5 and next ad group -1: the running value
        // is 16337, 16336, 506416, 506415, 15698865, 15698870, 486664970 and finally 486664969.
        // Only the low 32 bits of the window number take part.
        return ((((((((hashCode + 527) * 31) + this.adGroupIndex) * 31) + this.adIndexInAdGroup) * 31) + ((int) this.windowSequenceNumber)) * 31) + this.nextAdGroupIndex;
    }
}
