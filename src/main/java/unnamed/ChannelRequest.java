package unnamed;

/**
 * One channel fetch of a ChannelStateManager, run on an executor: the session's fragment gives the
 * value vector of key over the group's range, and the request finishes with it (null when the
 * session has no fragment).
 */
public final class ChannelRequest extends AsyncOperation {
    public final RaceSession session;
    public final String key;
    public final String group;
    public final int generation;
    public final boolean batch;
    public final double rangeStart;
    public final double rangeEnd;
    public final double step;
    public final int mode;
    public final double rate;
    public final int sampleCount;
    public final double spread;
    public final int priority;
    public final MonitorListener sink;

    public ChannelRequest(RaceSession session, String key, String group, int generation, boolean batch,
            double rangeStart, double rangeEnd, double step, int mode, double rate, int sampleCount,
            double spread, int priority, MonitorListener sink) {
        this.session = session;
        this.key = key;
        this.group = group;
        this.generation = generation;
        this.batch = batch;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.step = step;
        this.mode = mode;
        this.rate = rate;
        this.sampleCount = sampleCount;
        this.spread = spread;
        this.priority = priority;
        this.sink = sink;
    }

    @Override
    public void doWork() {
        MotionRecorder recorder = this.session.getOrOpenFragment();
        finishWith(recorder == null ? null : recorder.getChannelValueVector(this.key, this.group, this.generation,
                this.batch, this.rangeStart, this.rangeEnd, this.step, this.mode, this.rate, this.sampleCount,
                this.spread, this.priority, this.sink), null);
    }
}
