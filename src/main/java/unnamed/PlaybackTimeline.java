/*
 * Keeps, for one track id, the segments that a TrackBuffer's CueSpans split into, an index of them
 * by start, and the current segment. update rebuilds all three from the buffer, and seek moves the
 * current segment to a given time. When seek lands in a gap between indexed segments, it fills the
 * gap with a generated span. pinnedSegment is set by update from a non-segmented span and is never
 * cleared there; while it is set, seek returns it instead of searching the index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public final class PlaybackTimeline {
  public final TrackBuffer source;
  public final int trackId;

  /**
   * Only positive-weight segments go in here. Segments with equal starts overwrite each other, so
   * the last one in list order is kept.
   */
  public final TreeMap segmentsByStart;
  public final ArrayList segments;
  /**
   * Segments produced by splitting against the segmented spans only, kept and sorted apart from
   * the main list.
   */
  public final ArrayList extraSegments;

  public Measurement2 currentSegment;
  public Measurement2 pinnedSegment;

  public PlaybackTimeline(TrackBuffer source, int trackId) {
    this.source = source;
    this.trackId = trackId;
    this.segmentsByStart = new TreeMap();
    this.segments = new ArrayList();
    this.extraSegments = new ArrayList();
  }

  public final CueSpan getCurrentTrack() {
    Measurement2 current = this.currentSegment;
    return current == null ? null : current.span;
  }

  public final ArrayList getVisibleSegments() {
    ArrayList visible = new ArrayList();
    for (Object item : this.segments) {
      Measurement2 segment = (Measurement2)item;
      // A visible segment also needs weight of at least 0.5; e.g. weight 0.4 is left out.
      if (segment.isVisible() && segment.weight >= 0.5D) {
        visible.add(segment);
      }
    }
    return visible;
  }

  public final void update(RaceSession session) {
    ArrayList values = (ArrayList)this.source.values;
    Measurement2 previous = this.currentSegment;
    // When the previous segment was selected, the selected segment of the new list becomes current.
    int keepSelected = previous != null && previous.span.selected && previous.span.isSelectable() ? 1 : 0;
    this.currentSegment = null;
    TreeMap byStart = this.segmentsByStart;
    byStart.clear();
    ArrayList segments = this.segments;
    segments.clear();
    ArrayList extra = this.extraSegments;
    extra.clear();

    for (Object item : values) {
      CueSpan span = (CueSpan)item;
      // Spans of other tracks are skipped unless they are flagged allTracks.
      if (span.trackId != this.trackId && !span.allTracks) {
        continue;
      }

      double start = span.getStart();
      // With no session or a NaN start, the span keeps the values it already had.
      if (session == null || Double.isNaN(start)) {
        continue;
      }

      int channelId = session.recorded.getValue(DeviceSelector2.POSITION);
      MotionRecorder recorder = session.getFragment(true, false);
      double startValue;
      if (recorder != null) {
        // A missing recorder or a NaN result gives start value 0; the end value below falls back
        // to the session minimum instead.
        startValue = recorder.getInterpolatedFloat(channelId, Integer.MAX_VALUE, 2, 20, start);
      } else {
        startValue = Double.NaN;
      }

      span.startValue = startValue;
      if (Double.isNaN(span.startValue)) {
        span.startValue = 0.0D;
      }

      // The end time is start plus duration, e.g. start 10 and duration 5 give 15.
      double end = start + span.duration;
      double endValue = Double.NaN;
      MotionRecorder endRecorder = session.getFragment(true, false);
      if (endRecorder != null) {
        endValue = endRecorder.getInterpolatedFloat(channelId, Integer.MAX_VALUE, 2, 20, end);
      }

      span.endValue = endValue;
      if (Double.isNaN(span.endValue)) {
        span.endValue = session.getMinValue();
      }
    }

    ArrayList segmentedSpans = new ArrayList();
    for (Object item : values) {
      CueSpan span = (CueSpan)item;
      if (span.segmented) {
        segmentedSpans.add(span);
      }
    }

    for (Object item : values) {
      CueSpan span = (CueSpan)item;
      if (span.trackId != this.trackId && !span.allTracks) {
        continue;
      }

      if (span.segmented) {
        for (Object part : span.splitSegments(values)) {
          Measurement2 segment = (Measurement2)part;
          double weight = segment.weight;
          CueSpan owner = segment.span;
          // Segments with zero or negative weight are kept only when their span is alwaysIncluded,
          // and even then they never enter the start index.
          if (weight > 0.0D || owner.alwaysIncluded) {
            if (weight > 0.0D) {
              byStart.put(segment.start, segment);
            }

            segments.add(segment);
          }

          // This check runs whether or not the segment was kept; among segments with a selected
          // owner, the last one becomes current.
          if (keepSelected != 0 && owner.selected) {
            this.currentSegment = segment;
          }
        }

        for (Object part : span.splitSegments(segmentedSpans)) {
          Measurement2 segment = (Measurement2)part;
          if (segment.weight > 0.0D || segment.span.alwaysIncluded) {
            extra.add(segment);
          }
        }
      } else {
        // A non-segmented span becomes both current and pinned. A later such span replaces it, and
        // a later selected segment can still replace currentSegment.
        this.currentSegment = span.toSegment();
        this.pinnedSegment = this.currentSegment;
      }
    }

    Collections.sort(segments, new SortComparator(21));
    Collections.sort(extra, new SortComparator(22));
  }

  public final boolean seek(double time) {
    // A NaN time clears the current segment and reports a change.
    if (Double.isNaN(time)) {
      this.currentSegment = null;
      return true;
    } else {
      Measurement2 current = this.currentSegment;
      if (current != null) {
        // A current segment that cannot be replaced is held, and false means nothing changed.
        if (!current.isReplaceable()) {
          return false;
        }

        current = this.currentSegment;
        // A time still inside the current segment's half-open range from start to end changes
        // nothing.
        if (current.start <= time && current.getEnd() > time) {
          return false;
        }
      }

      current = this.pinnedSegment;
      if (current != null) {
        this.currentSegment = current;
        return true;
      } else {
        // floor is the last indexed segment starting at or before the time; ceiling is the first
        // starting at or after it.
        Map.Entry floor = this.segmentsByStart.floorEntry(time);
        Map.Entry ceiling = this.segmentsByStart.ceilingEntry(time);
        int track;
        // Before the first indexed segment, a filler starts at -8.64E6 and its duration is chosen
        // to end at the ceiling's start, e.g. at 30. With an empty index, the filler runs from
        // -8.64E6 to 8.64E6.
        if (floor == null) {
          track = this.trackId;
          if (ceiling != null) {
            this.currentSegment = (new CueSpan(track, -8.64E6D, ((Measurement2)ceiling.getValue()).start + 8.64E6D, true, false)).toSegment();
          } else {
            this.currentSegment = (new CueSpan(track, -8.64E6D, 8.64E6D * 2.0D, true, false)).toSegment();
          }
        } else if (time >= ((Measurement2)floor.getValue()).getEnd()) {
          track = this.trackId;
          if (ceiling != null) {
            this.currentSegment = (new CueSpan(track, ((Measurement2)floor.getValue()).getEnd(), ((Measurement2)ceiling.getValue()).start - ((Measurement2)floor.getValue()).getEnd(), true, false)).toSegment();
          } else {
            this.currentSegment = (new CueSpan(track, ((Measurement2)floor.getValue()).getEnd(), 8.64E6D, true, false)).toSegment();
          }
        } else {
          // The time lies inside the floor segment, so that segment becomes current.
          this.currentSegment = (Measurement2)floor.getValue();
        }

        return true;
      }
    }
  }
}
