package unnamed;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A stretch of one track's timeline: a video placed at an offset on the session clock with its
 * duration, or a gap between videos. key and l (the parent's key) link the spans of linked
 * entries, k is the parent span found for l, and d marks a span that the current entry reaches.
 */
public final class CueSpan {
    public String key;
    public String l;
    public boolean h;
    public boolean d;
    public CueSpan k;
    public int trackId;
    public int position;
    public int rotation;
    public int channelIndex;
    public String channelName;
    public String label;
    public MediaFile source;
    public Event2 metadata;
    public double offset;
    public double duration;
    public long startOffset;
    public double startValue = Double.NaN;
    public double endValue = Double.NaN;
    public boolean allTracks;
    public boolean durationFixed;
    public boolean alwaysIncluded;
    public boolean segmented;
    public boolean selected;
    public boolean pinned;
    public boolean finished;
    public boolean excluded;
    public boolean hidden;
    public boolean isIcon;
    public boolean fixed;

    /** A span of fixed length, such as the gap before, between or after videos. */
    public CueSpan(int trackId, double offset, double duration, boolean allTracks, boolean durationFixed) {
        this.trackId = trackId;
        this.offset = offset;
        this.duration = duration;
        this.allTracks = allTracks;
        this.durationFixed = durationFixed;
    }

    /** The span of a session entry; linked tells whether its parent link counts. */
    public CueSpan(String key, String parentKey, long offsetMillis, double start, int position, boolean linked,
            boolean marked, boolean fixed) {
        this.key = key;
        this.l = parentKey;
        this.startOffset = offsetMillis;
        this.offset = start;
        this.position = position;
        this.h = linked;
        this.d = marked;
        this.fixed = fixed;
        this.segmented = true;
        this.label = key;
    }

    public double getOffset() {
        return offset;
    }

    public void setPosition(double offset) {
        this.offset = offset;
    }

    public double getStart() {
        return offset;
    }

    public double getStartTime() {
        return offset;
    }

    public double getValue() {
        return offset;
    }

    public double b() {
        return offset;
    }

    /** True when the span has a place on the clock. */
    public boolean d() {
        return !Double.isNaN(offset);
    }

    public boolean isValid() {
        return !Double.isNaN(offset) && !Double.isNaN(duration);
    }

    public boolean isActive() {
        return !excluded;
    }

    public boolean isAvailable() {
        return metadata != null && metadata.available;
    }

    public boolean isSelectable() {
        return !allTracks;
    }

    /** The whole span as one segment. */
    public Measurement2 toSegment() {
        return new Measurement2(this, offset, duration, 1.0);
    }

    /**
     * Cuts this span where the segmented spans of the list start or end. Each piece weighs one
     * over the number of segmented spans of this track that cover it.
     */
    public ArrayList splitSegments(ArrayList spans) {
        ArrayList pieces = new ArrayList();
        double start = offset;
        double end = offset + duration;
        if (Double.isNaN(start) || Double.isNaN(end)) {
            return pieces;
        }
        TreeSet cuts = new TreeSet();
        cuts.add(start);
        cuts.add(end);
        for (Object o : spans) {
            CueSpan other = (CueSpan) o;
            if (!other.covers(this)) {
                continue;
            }
            double otherEnd = other.offset + other.duration;
            if (other.offset > start && other.offset < end) {
                cuts.add(other.offset);
            }
            if (otherEnd > start && otherEnd < end) {
                cuts.add(otherEnd);
            }
        }
        Double from = null;
        for (Object o : cuts) {
            double to = (Double) o;
            if (from != null) {
                int count = 1;
                for (Object s : spans) {
                    CueSpan other = (CueSpan) s;
                    if (other != this && other.covers(this) && other.offset <= from && other.offset + other.duration >= to) {
                        count++;
                    }
                }
                pieces.add(new Measurement2(this, from, to - from, 1.0 / count));
            }
            from = to;
        }
        return pieces;
    }

    private boolean covers(CueSpan span) {
        return segmented && !excluded && (trackId == span.trackId || allTracks) && d();
    }
}
