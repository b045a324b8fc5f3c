package unnamed;

/**
 * A background load; the kind selects what it loads. Kind 5 loads the statistics of the channel
 * named arg from the session owner, or gives null when the session has no open recorder.
 */
public final class Guard7TaskSpec extends BaseWorker {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public Guard7TaskSpec(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void doWork() {
        switch (kind) {
            case 5: {
                MotionRecorder recorder = ((RaceSession) owner).getOrOpenFragment();
                finishWith(recorder != null ? recorder.getChannelStats((String) arg, 0, null) : null, null);
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
