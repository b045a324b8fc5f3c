/*
 * Keeps one of two structures in the same fields, chosen by the constructor. In queue form, values
 * is a long[] of timestamps and items an Object[] used as a growing ring: head is the oldest slot,
 * size the count, add appends in strictly rising time, and the poll methods remove from head. In
 * timeline form, values is a list of CueSpans and items a TreeMap of PlaybackTimelines keyed by
 * track id, with head the chosen track that updateCurrent moves to a track with data.
 * selectActiveCues picks spans together with their ancestors.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public final class TrackBuffer {
   public int size;
   public int head;
   public Object values;
   public Object items;

   public TrackBuffer() {
   }

   public TrackBuffer(int timeShift, float[] times, float[] values, int passes) {
      this.head = timeShift;
      // Needs times to be 1.5 times as long as values: 6 times need 4 values, since 6 × 2 = 4 × 3.
      Preconditions2.checkArgument(times.length * 2L == values.length * 3L);
      this.values = times;
      this.items = values;
      this.size = passes;
   }

   public static ArrayList selectActiveCues(ArrayList set, ChannelInfo2 list, int ownerId, double entries) {
      HashSet subscribeTo = new HashSet();
      HashMap aliasMap = new HashMap();

      for (ChannelInfo2 other : (List<ChannelInfo2>) set) {
         boolean isSelf = list != null && list.key().equals(other.key());
         // Only keyed, non-fixed channels of the owner's session are collected; a fixed list
         // channel is added below and replaces any span under its key.
         if (other.key() != null && other.sessionFragment.sessionId == ownerId && !other.fixed) {
            CueSpan span = new CueSpan(other.key(), other.parentKey, other.offsetMillis, other.sessionFragment.getEntrySeconds(other.key()), other.position, true, isSelf, other.fixed);
            aliasMap.put(other.key(), span);
         }
      }

      if (list != null && list.fixed) {
         CueSpan currentSpan = new CueSpan(list.key(), list.parentKey, list.offsetMillis, list.sessionFragment.getEntrySeconds(list.key()), list.position, false, true, list.fixed);
         aliasMap.put(list.key(), currentSpan);
      }

      // All links are set before marks are propagated; a parent key with no span in the map leaves
      // k null and ends the chain there.
      for (CueSpan span : (Collection<CueSpan>) aliasMap.values()) {
         String parentKey = span.l;
         if (parentKey != null && span.h) {
            span.k = (CueSpan) aliasMap.get(parentKey);
         }
      }

      for (CueSpan span : (Collection<CueSpan>) aliasMap.values()) {
         if (span.d) {
            CueSpan parent = span.k;

            while (parent != null) {
               parent.d = true;
               parent = parent.k;
            }
         }
      }

      // A span is also marked when the end of its parent chain is marked; the set stops on cycles.
      for (CueSpan span : (Collection<CueSpan>) aliasMap.values()) {
         if (!span.d) {
            HashSet visited = new HashSet();
            CueSpan cursor = span;

            while (cursor.k != null && visited.add(cursor)) {
               cursor = cursor.k;
            }

            if (cursor.d) {
               span.d = true;
            }
         }
      }

      // A span is kept when marked, or when d() holds and b() is a number below entries; every
      // kept span also brings its whole chain of parents.
      for (CueSpan span : (Collection<CueSpan>) aliasMap.values()) {
         if (span.d || span.d() && !Double.isNaN(span.b()) && span.b() < entries) {
            subscribeTo.add(span);
            CueSpan parent = span.k;

            while (parent != null) {
               subscribeTo.add(parent);
               parent = parent.k;
            }
         }
      }

      // The order comes from the HashSet and is not sorted.
      return new ArrayList<CueSpan>(subscribeTo);
   }

   /**
    * Adding at or before the newest stored time first empties the queue; with newest 500, adding
    * 500 clears it.
    */
   public synchronized void add(long time, Object item) {
      if (this.size > 0) {
         // With head 8, size 4 and capacity 10 the newest slot is (8 + 4 - 1) % 10 = 1.
         int tail = (this.head + this.size - 1) % ((Object[])this.items).length;
         long prev = ((long[])this.values)[tail];
         if (time <= prev) {
            this.clear();
         }
      }

      this.grow();
      int index = (this.head + this.size) % ((Object[])this.items).length;
      ((long[])this.values)[index] = time;
      ((Object[])this.items)[index] = item;
      this.size++;
   }

   public synchronized void clear() {
      this.head = 0;
      this.size = 0;
      // Only items are nulled; old timestamps remain but are unreachable once size is 0.
      Arrays.fill((Object[])this.items, null);
   }

   public void grow() {
      int n = ((Object[])this.items).length;
      if (this.size >= n) {
         int newLength = n * 2;
         long[] newValues = new long[newLength];
         Object[] newItems = new Object[newLength];
         // Unwraps into the new arrays: with n 10 and head 7, slots 7 to 9 go to 0 to 2 and slots
         // 0 to 6 go to 3 to 9, so head can become 0.
         int beforeWrap = n - this.head;
         System.arraycopy((long[])this.values, this.head, newValues, 0, beforeWrap);
         System.arraycopy((Object[])this.items, this.head, newItems, 0, beforeWrap);
         if (this.head > 0) {
            System.arraycopy((long[])this.values, 0, newValues, beforeWrap, this.head);
            System.arraycopy((Object[])this.items, 0, newItems, beforeWrap, this.head);
         }

         this.values = newValues;
         this.items = newItems;
         this.head = 0;
      }
   }

   public PlaybackTimeline getCurrentEntry() {
      TreeMap map = (TreeMap) this.items;
      PlaybackTimeline entry = (PlaybackTimeline) map.get(this.head);
      // Falls back to track 0 when head names no timeline.
      return entry == null ? (PlaybackTimeline) map.get(0) : entry;
   }

   public boolean hasDataFor(int index) {
      PlaybackTimeline entry = (PlaybackTimeline) ((TreeMap) this.items).get(index);
      if (entry != null) {
         if (entry.pinnedSegment != null) {
            return true;
         } else {
            for (Measurement2 m : (List<Measurement2>) entry.segments) {
               if (!m.span.allTracks && m.isSet()) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Removes entries from head and returns the last one removed, or null. With triggerOnclosest
    * true, only timestamps at or before positionMs are taken. With false, one later entry is also
    * taken if it is nearer than the one before it; at 100 with 90 and 105 queued, both go and 105
    * is returned. In that mode the first entry is taken even when it is later, since bestDiff
    * starts at Long.MAX_VALUE.
    */
   public Object pollBefore(long positionMs, boolean triggerOnclosest) {
      Object removed = null;
      long bestDiff = Long.MAX_VALUE;

      while (this.size > 0) {
         long tx = ((long[])this.values)[this.head];
         long diff = positionMs - tx;
         if (diff < 0L && (triggerOnclosest || -diff >= bestDiff)) {
            break;
         }

         removed = this.removeHead();
         bestDiff = diff;
      }

      return removed;
   }

   public synchronized Object poll() {
      // Returns null on an empty queue rather than failing the state check in removeHead.
      return this.size == 0 ? null : this.removeHead();
   }

   public synchronized Object pollUntilTime(long maxTimestampMs) {
      return this.pollBefore(maxTimestampMs, true);
   }

   public Object removeHead() {
      Preconditions2.checkState(this.size > 0);
      Object result = ((Object[])this.items)[this.head];
      ((Object[])this.items)[this.head] = null;
      this.head = (this.head + 1) % ((Object[])this.items).length;
      this.size--;
      return result;
   }

   public void updateCues(List set, RaceSession timestamp, double races, double moduleRepresentation, boolean r) {
      // The list is cleared even when set is null; nothing else happens in that case.
      ArrayList intersections = (ArrayList) this.values;
      intersections.clear();
      if (set != null) {
         for (CueSpan seg : (List<CueSpan>) set) {
            double min = seg.toSegment().start;
            double max = seg.toSegment().getEnd();
            // Spans where d() is false are always kept; others are kept only when both bounds are
            // numbers strictly inside races and moduleRepresentation, e.g. 10 to 20 inside 5 and
            // 30.
            if (!seg.d()
               || !Double.isNaN(min) && min > races
                  && !Double.isNaN(max) && max < moduleRepresentation) {
               intersections.add(seg);
            }
         }

         if (r) {
            intersections.add(new CueSpan(0, races - 8640000.0, 8.64E6, true, true));
            intersections.add(new CueSpan(0, moduleRepresentation, 8.64E6, true, true));
         }

         Collections.sort(intersections, new SortComparator(20));

         for (PlaybackTimeline entry : (Collection<PlaybackTimeline>) ((TreeMap)this.items).values()) {
            entry.update(timestamp);
         }

         this.updateCurrent();
      }
   }

   public void setHead(int updatedGamePosition) {
      // Selecting the current track again keeps every timeline's current segment.
      if (this.head != updatedGamePosition) {
         this.head = updatedGamePosition;
         // updateCurrent may override the request, for example moving to track 0 when track 2 has
         // no data; current segments are cleared either way.
         this.updateCurrent();

         for (PlaybackTimeline entry : (Collection<PlaybackTimeline>) ((TreeMap)this.items).values()) {
            entry.currentSegment = null;
         }
      }
   }

   /** Makes the timeline of this channel the current one. */
   public void selectChannel(int channel) {
      this.setHead(channel);
   }

   public boolean hasChannel(int channel) {
      return this.hasDataFor(channel);
   }

   public synchronized int size() {
      return this.size;
   }

   public void updateCurrent() {
      TreeMap map = (TreeMap) this.items;
      // Falls back to the lowest-keyed track with data, since the TreeMap iterates in key order.
      if (!this.hasDataFor(this.head)) {
         for (PlaybackTimeline entry : (Collection<PlaybackTimeline>) map.values()) {
            if (this.hasDataFor(entry.trackId)) {
               this.head = entry.trackId;
               break;
            }
         }
      }

      // A track with a pinned segment, or with a segment whose span has d set, then wins in key
      // order; each track's pinned check comes before its segments, so such a span on track 0
      // beats a pinned track 1.
      for (PlaybackTimeline entry : (Collection<PlaybackTimeline>) map.values()) {
         if (entry.pinnedSegment != null) {
            this.head = entry.trackId;
            break;
         }

         for (Measurement2 m : (List<Measurement2>) entry.segments) {
            if (m.span.d) {
               this.head = entry.trackId;
               return;
            }
         }
      }
   }

   // Variant 4 holds a list and a map of timelines; any other variant holds a timestamp queue.
   public TrackBuffer(int variant, boolean ignored) {
      switch (variant) {
         case 4:
            this.values = new ArrayList<>();
            this.head = 0;
            this.size = Integer.MAX_VALUE;
            this.items = new TreeMap();

            // Tracks 0 to 2 exist from the start, so getCurrentEntry's fallback to 0 always finds
            // a timeline.
            for (int i = 0; i < 3; i++) {
               ((TreeMap)this.items).put(i, new PlaybackTimeline(this, i));
            }
            break;
         default:
            // The queue starts with capacity 10 and doubles in grow() when full.
            this.values = new long[10];
            this.items = new Object[10];
      }
   }
}
