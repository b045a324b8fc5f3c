package unnamed;

/**
 * One session as the analysis views see it, in one slot (1 the main session, others the
 * comparisons). Every axis is measured over the session's span, from 0 to its length; the
 * controller's target is the cursor.
 */
public final class AnalysisModel {
    public final ChannelController owner;
    /** The controller under the names its callers use to dispatch events to the views. */
    public final ChannelController events, monitor, notifier, listeners, status;
    public final RaceSession session, raceSession;
    public final AppContainer context;
    /** The slot under the names its callers use. */
    public final int mode, displayMode, slot, data, channel, sourceId;
    public final Integer key;
    public final Object activeKey;
    public AnalysisModel baseModel;
    public AnalysisSource source;
    public boolean active = true, enabled = true, cursorActive = true, labelsEnabled = true;
    public boolean snapEnabled;
    public double snapOffset, snapBase;

    public AnalysisModel(ChannelController owner, RaceSession session, int slot) {
        this.owner = events = monitor = notifier = listeners = status = owner;
        this.session = raceSession = session;
        this.context = AppContainer.instance;
        this.mode = displayMode = this.slot = data = channel = sourceId = slot;
        this.key = slot;
        this.activeKey = session != null ? session.tag : null;
        this.source = new AnalysisSource(this);
    }

    public final int channelId() {
        return session != null ? session.index : -1;
    }

    public final int getId() {
        return channelId();
    }

    public final double getStart() {
        return 0.0;
    }

    public final double getEnd() {
        return session != null ? session.getDistance() : Double.NaN;
    }

    public final double getStart(int axis) {
        return getStart();
    }

    public final double getEnd(int axis) {
        return getEnd();
    }

    public final double getMin(int axis) {
        return getStart(axis);
    }

    public final double getMax(int axis) {
        return getEnd(axis);
    }

    public final double minValue(int axis) {
        return getStart(axis);
    }

    public final double maxValue(int axis) {
        return getEnd(axis);
    }

    public final double getMinTime() {
        return getStart();
    }

    public final double getMaxTime() {
        return getEnd();
    }

    public final double getRangeStart() {
        return getStart();
    }

    public final double getRangeEnd() {
        return getEnd();
    }

    /** The cursor. */
    public final double getTime() {
        return owner != null ? owner.target : Double.NaN;
    }

    public final double getX() {
        return getTime();
    }

    public final double getY() {
        return 0.0;
    }

    /** A position on the given axis, or NaN outside the session. */
    public final double convert(double value, int axis) {
        return value >= getStart(axis) && value <= getEnd(axis) ? value : Double.NaN;
    }

    public final double valueAt(double value, int axis) {
        return convert(value, axis);
    }

    public final double labelValue(int axis) {
        return valueAt(getTime(), axis);
    }

    /** The time clamped into the session. */
    public final double getSnapTime(double time, int axis) {
        return Double.isNaN(time) ? time : Math.min(Math.max(time, getStart(axis)), getEnd(axis));
    }

    public final void release() {
        active = false;
    }
}
