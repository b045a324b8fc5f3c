/*
 * Matches window indices and MediaPeriodKeys to PeriodHolder slots stored under generated ids.
 * findOrCreate is the one lookup path: it may give unpositioned slots a sequence number, prefers
 * the lowest positioned match and registers a new slot when none matches. handleUpdate drives it
 * per timeline event: an empty timeline retires the current slot through markUsed, which can
 * advance lastKey; otherwise it picks the current slot and hands the event to updateSlot, which
 * drops events behind the current position, marks slots exhausted and pinned, and restarts the
 * reporter's session when a non-ad slot becomes current.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

/**
 * Assigns string ids to slots identified by a window index and a media period key,
 * and keeps track of the current slot.
 */
public final class SlotTable {
    public final WindowState tracker;
    public final TimelinePosition accumulator;
    public final HashMap slots;
    public static final IdSupplier ID_GENERATOR = new IdSupplier(26);
    public static final Random RANDOM = new Random();
    public MetricsReporter reporter;
    public ValueFuture mode;
    /**
     * Highest position of a retired slot, -1 when none; lastKey + 1 is the lowest position
     * accepted while no current slot has one.
     */
    public long lastKey;
    public String currentKey;

    public SlotTable() {
        this.tracker = new WindowState();
        this.accumulator = new TimelinePosition();
        this.slots = new HashMap();
        this.mode = ValueFuture.EMPTY;
        this.lastKey = -1L;
    }

    /**
     * Advances lastKey only for a retired slot that has a position and was marked exhausted by
     * updateSlot; the current id is cleared in every case.
     */
    public final void markUsed(PeriodHolder k) {
        long positionMs = k.positionMs;
        if (positionMs != -1L && k.exhausted) {
            this.lastKey = positionMs;
        }

        this.currentKey = null;
    }

    /**
     * E.g. with a null key and index 2, slots A (window 2, position 7), B (window 2, position 4)
     * and C (window 1) give B: C fails the window test and 4 is below 7.
     */
    public final PeriodHolder findOrCreate(int indexInTimeline, MediaPeriodKey mediaPeriodKey) {
        HashMap slots = this.slots;
        PeriodHolder candidate = null;
        long candidatePosition = Long.MAX_VALUE;

        for (PeriodHolder existing : (Collection<PeriodHolder>) slots.values()) {
            long positionMs = existing.positionMs;
            MediaPeriodKey adMediaPeriodId = existing.adPosition;

            // A slot without a position takes the key's sequence number once it is not behind the current slot
            if (positionMs == -1L && indexInTimeline == existing.windowIndex && mediaPeriodKey != null) {
                long keySequence = mediaPeriodKey.windowSequenceNumber;
                SlotTable table = existing.table;
                PeriodHolder currentPeriodInfo = (PeriodHolder) table.slots.get(table.currentKey);
                long currentIndex;
                // If the current slot has no position and lastKey is 4, the threshold is 5, so
                // sequence 5 is assigned and 4 is not.
                if (currentPeriodInfo == null || (currentIndex = currentPeriodInfo.positionMs) == -1L) {
                    currentIndex = table.lastKey + 1L;
                }

                if (keySequence >= currentIndex) {
                    existing.positionMs = keySequence;
                }
            }

            long nextPeriodIndex;
            // A key with a sequence number matches by that number, and for ads also by ad group
            // and index; without one, only the window index must match.
            if (mediaPeriodKey != null && (nextPeriodIndex = mediaPeriodKey.windowSequenceNumber) != -1L) {
                if (adMediaPeriodId == null
                        ? mediaPeriodKey.isAd() || nextPeriodIndex != existing.positionMs
                        : nextPeriodIndex != adMediaPeriodId.windowSequenceNumber
                                || mediaPeriodKey.adGroupIndex != adMediaPeriodId.adGroupIndex
                                || mediaPeriodKey.adIndexInAdGroup != adMediaPeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else if (indexInTimeline != existing.windowIndex) {
                continue;
            }

            // An unpositioned match (-1) always becomes the candidate and a later positioned match
            // cannot displace it; among positioned ones the lowest wins, and a tie switches only
            // when both slots carry an ad position.
            long position = existing.positionMs;
            if (position != -1L && position >= candidatePosition) {
                if (position == candidatePosition) {
                    String tag = Tags.DEFAULT;
                    if (candidate.adPosition != null && adMediaPeriodId != null) {
                        candidate = existing;
                    }
                }
                continue;
            }

            candidate = existing;
            candidatePosition = position;
        }

        // No match: a fresh id is drawn and the new slot is stored under it.
        if (candidate == null) {
            String id = (String) ID_GENERATOR.get();
            candidate = new PeriodHolder(this, id, indexInTimeline, mediaPeriodKey);
            slots.put(id, candidate);
        }

        return candidate;
    }

    /**
     * Resolves the key's window index through the timeline into accumulator, then returns the slot
     * id.
     */
    public final synchronized String keyFor(ValueFuture timeline, MediaPeriodKey k) {
        return this.findOrCreate(timeline.getPeriodByUid(k.periodUid, this.accumulator).windowIndex, k).periodId;
    }

    public final void handleUpdate(TimelineEvent u) {
        ValueFuture timeline = u.timeline;
        int windowIndex = u.windowIndex;
        MediaPeriodKey k = u.periodKey;
        boolean empty = timeline.isEmpty();
        String currentKey = this.currentKey;
        HashMap slots = this.slots;
        // An empty timeline retires the current slot and leaves no slot current.
        if (empty) {
            if (currentKey != null) {
                PeriodHolder currentPeriodInfo = (PeriodHolder) slots.get(currentKey);
                this.markUsed(currentPeriodInfo);
            }
        } else {
            // Captured before currentKey changes, so the ad check below compares against the
            // previous slot.
            PeriodHolder currentPeriodInfo = (PeriodHolder) slots.get(currentKey);
            this.currentKey = this.findOrCreate(windowIndex, k).periodId;
            this.updateSlot(u);

            if (k != null) {
                long windowSequenceNumber = k.windowSequenceNumber;
                // An ad repeating the previous slot's sequence, group and index ends here;
                // otherwise the content slot for its sequence is found or created.
                if (k.isAd()) {
                    if (currentPeriodInfo != null && currentPeriodInfo.positionMs == windowSequenceNumber) {
                        MediaPeriodKey adPosition = currentPeriodInfo.adPosition;
                        if (adPosition != null && adPosition.adGroupIndex == k.adGroupIndex && adPosition.adIndexInAdGroup == k.adIndexInAdGroup) {
                            return;
                        }
                    }

                    MediaPeriodKey contentMediaPeriodKey = new MediaPeriodKey(windowSequenceNumber, k.periodUid);
                    this.findOrCreate(windowIndex, contentMediaPeriodKey);
                    this.reporter.getClass();
                }
            }
        }
    }

    public final synchronized void updateSlot(TimelineEvent u) {
        // Calling getClass throws NullPointerException when reporter is null, so it must be
        // assigned before events arrive.
        this.reporter.getClass();
        if (u.timeline.isEmpty()) {
            return;
        }

        MediaPeriodKey k = u.periodKey;
        if (k != null) {
            // Events behind the current slot's position, or behind lastKey + 1 when there is none,
            // are dropped; e.g. lastKey 4 with no current slot drops sequence 3.
            long newlyCreatedSlotPositionMs = k.windowSequenceNumber;
            if (newlyCreatedSlotPositionMs != -1L) {
                PeriodHolder existingInitialSlot = (PeriodHolder) this.slots.get(this.currentKey);
                long preceedingContentSlotPositionMs;
                if (existingInitialSlot == null || (preceedingContentSlotPositionMs = existingInitialSlot.positionMs) == -1L) {
                    preceedingContentSlotPositionMs = this.lastKey + 1L;
                }

                if (newlyCreatedSlotPositionMs < preceedingContentSlotPositionMs) {
                    return;
                }
            }

            PeriodHolder existingInitialSlot = (PeriodHolder) this.slots.get(this.currentKey);
            if (existingInitialSlot != null && existingInitialSlot.positionMs == -1L && existingInitialSlot.windowIndex != u.windowIndex) {
                return;
            }
        }

        PeriodHolder newlyCreatedSlotIdInfo = this.findOrCreate(u.windowIndex, u.periodKey);
        if (this.currentKey == null) {
            this.currentKey = newlyCreatedSlotIdInfo.periodId;
        }

        MediaPeriodKey eventKey = u.periodKey;
        if (eventKey != null && eventKey.isAd()) {
            MediaPeriodKey k2 = u.periodKey;
            MediaPeriodKey contentKey = new MediaPeriodKey(k2.adGroupIndex, k2.windowSequenceNumber, k2.periodUid);
            PeriodHolder wrappedContentPeriodInfo = this.findOrCreate(u.windowIndex, contentKey);
            if (!wrappedContentPeriodInfo.exhausted) {
                wrappedContentPeriodInfo.exhausted = true;
                u.timeline.getPeriodByUid(u.periodKey.periodUid, this.accumulator);
                this.accumulator.getAdGroupTimeUs(u.periodKey.adGroupIndex);
                Math.max(0L, Tags.usToMs(0L) + Tags.usToMs(this.accumulator.positionUs));
                this.reporter.getClass();
            }
        }

        if (!newlyCreatedSlotIdInfo.exhausted) {
            newlyCreatedSlotIdInfo.exhausted = true;
            this.reporter.getClass();
        }

        // Pinning makes the session restart happen once per slot; ad slots get pinned without
        // restarting it.
        if (newlyCreatedSlotIdInfo.periodId.equals(this.currentKey) && !newlyCreatedSlotIdInfo.pinned) {
            newlyCreatedSlotIdInfo.pinned = true;
            MetricsReporter eventReporter = this.reporter;
            String p = newlyCreatedSlotIdInfo.periodId;
            eventReporter.getClass();
            MediaPeriodKey k3 = u.periodKey;
            if (k3 == null || !k3.isAd()) {
                eventReporter.finish();
                eventReporter.sessionId = p;
                eventReporter.startTime = ClockUtil.toTimestamp(ClockUtil.convert(ClockUtil.now()));
                eventReporter.update(u.timeline, u.periodKey);
            }
        }
    }
}
