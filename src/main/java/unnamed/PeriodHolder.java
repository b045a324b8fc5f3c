package unnamed;

public final class PeriodHolder {
   public final String periodId;
   public boolean exhausted;
   public boolean pinned;
   public int windowIndex;

   /**
    * Sequence number of the key given at creation, or -1 if there was none
    */
   public long positionMs;
   /**
    * The key given at creation, kept only if it is an ad
    */
   public MediaPeriodKey adPosition;
   public final SlotTable owner;

   public PeriodHolder(SlotTable owner, String periodId, int windowIndex, MediaPeriodKey periodKey) {
      this.owner = owner;
      this.periodId = periodId;
      this.windowIndex = windowIndex;
      // -1 marks a holder created without a key.
      this.positionMs = periodKey == null ? -1 : periodKey.sequenceNumber;
      if (periodKey != null && periodKey.isAd()) adPosition = periodKey;
   }

   /**
    * Returns whether the given event time comes after what this holder stands for.
    */
   public final boolean canReuseFor(PlaybackEventTime eventTime) {
      MediaPeriodKey key = eventTime.periodKey;
      MediaTimeline timeline = eventTime.timeline;
      // Without a key, any other window counts, earlier ones included.
      if (key == null) {
         return windowIndex != eventTime.windowIndex;
      } else if (positionMs == -1) {
         return false;
      } else if (key.sequenceNumber > positionMs) {
         return true;
      } else {
         // A same or earlier sequence number passes only if the holder is an ad.
         if (adPosition == null) return false;

         int adGroupIndex = adPosition.adGroupIndex;

         // This local holds a period index and shadows the field.
         int windowIndex = timeline.indexOfPeriod(key.periodUid);
         int periodIndex = timeline.indexOfPeriod(adPosition.periodUid);
         // The key's period must not come before the ad's period. A non-ad key qualifies if it has
         // no next ad group (-1) or that group comes after the holder's. Example: holder ad group
         // 1, index 0; key ad group 1, index 2 gives true.
         if (key.sequenceNumber < adPosition.sequenceNumber || windowIndex < periodIndex) return false;
         // A later period, or a later ad in the same period
         return windowIndex > periodIndex || (key.isAd() ? (key.adGroupIndex > adGroupIndex || (key.adGroupIndex == adGroupIndex && key.adIndexInGroup > adPosition.adIndexInGroup)) : (key.nextAdGroupIndex == -1 || key.nextAdGroupIndex > adGroupIndex));
      }
   }

   /**
    * Maps the window index from the old timeline to the new one.
    *
    * @param oldTimeline The previous timeline.
    * @param newTimeline The new timeline.
    * @return whether the holder is still valid in the new timeline.
    */
   public final boolean updatePeriodIndex(MediaTimeline oldTimeline, MediaTimeline newTimeline) {
      int newWindowIndex = windowIndex;
      search:
      {
         // A window still in the old timeline moves to the window of its first period that
         // survives. If none survive, the index becomes -1.
         if (newWindowIndex < oldTimeline.windowCount()) {
            // Look for the first period of the old window that still exists.
            oldTimeline.fillWindow(newWindowIndex, owner.window);
            for (int i = owner.window.firstPeriodIndex; i <= owner.window.lastPeriodIndex; i++) {
               int newIndex = newTimeline.indexOfPeriod(oldTimeline.periodUid(i));
               if (newIndex != -1) {
                  newWindowIndex = newTimeline.fillPeriod(newIndex, owner.period, false).windowIndex;
                  break search;
               }
            }
            newWindowIndex = -1;
         } else if (newWindowIndex >= newTimeline.windowCount()) {
            newWindowIndex = -1;
         }
      }

      windowIndex = newWindowIndex;
      // The index is stored even when it is -1. An ad holder is also invalid once its period is
      // gone.
      return newWindowIndex != -1 && (adPosition == null || newTimeline.indexOfPeriod(adPosition.periodUid) != -1);
   }
}
