/*
 * Value-mapping step that carries the settings for one timer processing run and, when applied,
 * starts a chained asynchronous job on the owner's ChannelCache. It either loads the stored source
 * at sourceIndex or starts a SensorCalibrationTask on the session's open fragment. The result then
 * passes through TransformedRequest, GeneratorFactory and SessionUpdateStep, in that order.
 */
package unnamed;

public final class TimerGaugeFunction implements ValueMapper {

    public final TaggedDelegate delegate;
    public final RaceSession session;
    public final int taskIndex;
    public final int sourceIndex;
    public final boolean forceNew;
    public final int mode;
    public final boolean append;
    public final int count;
    public final boolean overwrite;
    public final boolean silent;
    public final boolean generate;

    public TimerGaugeFunction(TaggedDelegate delegate, RaceSession session, int taskIndex, int sourceIndex, boolean forceNew, int mode, boolean append, int count, boolean overwrite, boolean silent, boolean generate) {
        this.delegate = delegate;
        this.session = session;
        this.taskIndex = taskIndex;
        this.sourceIndex = sourceIndex;
        this.forceNew = forceNew;
        this.mode = mode;
        this.append = append;
        this.count = count;
        this.overwrite = overwrite;
        this.silent = silent;
        this.generate = generate;
    }

    @Override
    public final Object apply2(Object obj) {

        Boolean value = (Boolean) obj;
        final TaggedDelegate owner = this.delegate;
        // The owner's delegate must be a ChannelCache, or this cast throws a ClassCastException.
        final ChannelCache channelCache = (ChannelCache) owner.delegate;
        final RaceSession track = this.session;
        OrientationData source = track.sessionData.getSource(this.sourceIndex);
        int taskIndex = this.taskIndex;
        AsyncResult result;
        // A new calibration task runs when forceNew is set or no source is stored at sourceIndex;
        // otherwise the stored source is loaded.
        if (forceNew || source == null) {
            MotionRecorder sessionWriter = track.getOrOpenFragment();
            SensorCalibrationTask readTrackSource = new SensorCalibrationTask(taskIndex, 1, sessionWriter);
            result = AsyncResult.start(channelCache, readTrackSource);
        } else {
            result = channelCache.load(source);
        }
        // Every stage gets the same owner and session, so all three steps work on the same track.
        return result
                .then(new TransformedRequest(owner, track, this.sourceIndex, this.mode, append, taskIndex, this.count, overwrite, silent))
                .then(new GeneratorFactory(1, owner, track, generate))
                .then(new SessionUpdateStep(owner, track, 4));

    }
}
