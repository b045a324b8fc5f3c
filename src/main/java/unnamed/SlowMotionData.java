/*
 * Metadata entry holding a list of slow-motion segments, compared and hashed by that list.
 */
package unnamed;

import java.util.ArrayList;

/** Metadata associated with the slow motion mode. */
public final class SlowMotionData implements MetadataItem {

  public final ArrayList segments;

  /** Creates a new instance; segments must not overlap. */
  public SlowMotionData(ArrayList segments) {
    this.segments = segments;
    boolean outOfOrder = false;
    if (!segments.isEmpty()) {
      long lastEndTimeMs = ((SlowMotionSegment) segments.get(0)).endTime;
      for (int i = 1; i < segments.size(); i++) {
        // A segment may start exactly where the previous one ends: segments (0,100) then (100,200)
        // pass, while (0,100) then (50,200) fail the check. An empty or single-segment list always
        // passes.
        if (((SlowMotionSegment) segments.get(i)).startTime < lastEndTimeMs) {
          outOfOrder = true;
          break;
        }
        lastEndTimeMs = ((SlowMotionSegment) segments.get(i)).endTime;
      }
    }
    Preconditions2.checkArgument(!outOfOrder);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || SlowMotionData.class != o.getClass()) {
      return false;
    }
    SlowMotionData other = (SlowMotionData) o;
    return this.segments.equals(other.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
