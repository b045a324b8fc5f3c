package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Events keep the input order. The cursor only moves forward, so times are expected not to
 * decrease along the list.
 */
public final class SegmentIterator implements CueTimeline {
    public final ArrayList segments = new ArrayList();
    public int cursor = 0;
    /**
     * Stays NaN until update is called, and currentValue returns NaN until then.
     */
    public double position = Double.NaN;

    public SegmentIterator(List channels) {
        Iterator channelIt = channels.iterator();
        while (channelIt.hasNext()) {
            Channel channel = (Channel) channelIt.next();
            this.segments.add(new TimedEvent(channel.startLeg.time, channel.startLeg.position.label, channel.index, false));
            Iterator childIt = channel.legs.iterator();
            while (childIt.hasNext()) {
                LegStats child = (LegStats) childIt.next();
                this.segments.add(new TimedEvent(child.time, child.position.label, channel.index, false));
            }
            LegStats last = channel.finishLeg;
            // The closing leg is added only when its trap starts no lap (odd ranks start one) or
            // this is the final channel. indexOf matches by equals and takes the first match.
            if (last != null && (!PermissionChecker.isFlagSet(last.position.rank) || channels.indexOf(channel) == channels.size() - 1)) {
                this.segments.add(new TimedEvent(last.time, last.position.label, channel.index, true));
            }
        }
    }

    @Override
    public final void update(double time) {
        this.position = time;
        // Events whose time equals the new position stay current. Moving to an earlier time never
        // rewinds the cursor.
        while (this.cursor < this.segments.size() && !(this.position <= ((TimedEvent) this.segments.get(this.cursor)).time)) {
            this.cursor++;
        }
    }

    @Override
    public final double currentValue() {
        // Returns the first event time strictly after the position, or NaN when none is left.
        int i = this.cursor;
        while (i < this.segments.size()) {
            TimedEvent timedEvent = (TimedEvent) this.segments.get(i);
            if (this.position < timedEvent.time) {
                return timedEvent.time;
            }
            i++;
        }
        return Double.NaN;
    }
}
