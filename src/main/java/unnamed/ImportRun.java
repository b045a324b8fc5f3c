package unnamed;

/**
 * One run of an importer over the files of an import list: started once the worker has taken it,
 * with the error that stopped it, if any.
 */
public final class ImportRun implements CancellableTask2 {
    public final ImportSource job;
    public volatile boolean started;
    public Throwable error;

    public ImportRun(ImportSource job) {
        this.job = job;
    }

    @Override
    public void addListener(TaggedDelegate listener) {
        started = true;
        try {
            job.extract();
        } catch (Exception e) {
            error = e;
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void cancel() {
        job.cancel();
    }
}
