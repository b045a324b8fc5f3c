package unnamed;

/**
 * An export run by a session worker: run with the listener that takes its progress, it can be
 * cancelled and ends with a result.
 */
public abstract class ExportTaskBase implements CancellableTask2 {

    public abstract void execute(TaggedDelegate progress);

    public abstract boolean isCancelled();

    /** How far the export has got, in ms of the session; Long.MAX_VALUE when not known. */
    public abstract long getCurrentPosition();

    public abstract OutputFormat getOutputFormat();

    public abstract ExportResult getStatus();

    @Override
    public final void addListener(TaggedDelegate progress) {
        execute(progress);
    }

    @Override
    public final boolean isDone() {
        return isCancelled();
    }
}
