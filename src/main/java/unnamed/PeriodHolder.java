package unnamed;

public final class PeriodHolder {
   public static final PeriodHolder EMPTY = new PeriodHolder(null, null, -1, null);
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
   public final SlotTable table;

   public PeriodHolder(SlotTable owner, String periodId, int windowIndex, MediaPeriodKey periodKey) {
      this.table = owner;
      this.periodId = periodId;
      this.windowIndex = windowIndex;
      // -1 marks a holder created without a key.
      this.positionMs = periodKey == null ? -1 : periodKey.windowSequenceNumber;
      if (periodKey != null && periodKey.isAd()) adPosition = periodKey;
   }

   /**
    * Returns whether the given event time comes after what this holder stands for.
    */
   public final boolean canReuseFor(TimelineEvent eventTime) {
      MediaPeriodKey key = eventTime.periodKey;
      ValueFuture timeline = eventTime.timeline;
      // Without a key, any other window counts, earlier ones included.
      if (key == null) {
         return windowIndex != eventTime.windowIndex;
      } else if (positionMs == -1) {
         return false;
      } else if (key.windowSequenceNumber > positionMs) {
         return true;
      } else {
         // A same or earlier sequence number passes only if the holder is an ad.
         if (adPosition == null) return false;

         int adGroupIndex = adPosition.adGroupIndex;

         // This local holds a period index and shadows the field.
         int windowIndex = timeline.getIndexOfPeriod(key.periodUid);
         int periodIndex = timeline.getIndexOfPeriod(adPosition.periodUid);
         // The key's period must not come before the ad's period. A non-ad key qualifies if it has
         // no next ad group (-1) or that group comes after the holder's. Example: holder ad group
         // 1, index 0; key ad group 1, index 2 gives true.
         if (key.windowSequenceNumber < adPosition.windowSequenceNumber || windowIndex < periodIndex) return false;
         // A later period, or a later ad in the same period
         return windowIndex > periodIndex || (key.isAd() ? (key.adGroupIndex > adGroupIndex || (key.adGroupIndex == adGroupIndex && key.adIndexInAdGroup > adPosition.adIndexInAdGroup)) : (key.nextAdGroupIndex == -1 || key.nextAdGroupIndex > adGroupIndex));
      }
   }

   /**
    * Maps the window index from the old timeline to the new one.
    *
    * @param oldTimeline The previous timeline.
    * @param newTimeline The new timeline.
    * @return whether the holder is still valid in the new timeline.
    */
   public final boolean updatePeriodIndex(ValueFuture oldTimeline, ValueFuture newTimeline) {
      int newWindowIndex = windowIndex;
      search:
      {
         // A window still in the old timeline moves to the window of its first period that
         // survives. If none survive, the index becomes -1.
         if (newWindowIndex < oldTimeline.getWindowCount()) {
            // Look for the first period of the old window that still exists.
            oldTimeline.getWindow(newWindowIndex, table.tracker, 0L);
            for (int i = table.tracker.firstPeriodIndex; i <= table.tracker.lastPeriodIndex; i++) {
               int newIndex = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(i));
               if (newIndex != -1) {
                  newWindowIndex = newTimeline.getPeriod(newIndex, table.accumulator, false).windowIndex;
                  break search;
               }
            }
            newWindowIndex = -1;
         } else if (newWindowIndex >= newTimeline.getWindowCount()) {
            newWindowIndex = -1;
         }
      }

      windowIndex = newWindowIndex;
      // The index is stored even when it is -1. An ad holder is also invalid once its period is
      // gone.
      return newWindowIndex != -1 && (adPosition == null || newTimeline.getIndexOfPeriod(adPosition.periodUid) != -1);
   }
}
