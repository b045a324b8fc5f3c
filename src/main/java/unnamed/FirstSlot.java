package unnamed;

/**
 * A row of an import list: kind 1 is a picked file with the job that copies it in, kind 2 a picker
 * that adds such files. The id keeps rows of equal kind in the order they were added.
 */
public final class FirstSlot {
    public final int kind;
    public final int id;
    public final FileSourceBase source;
    public final ImportJob job;
    public final SourcePicker callback;
    /** Whether the importer chosen now takes this file. */
    public boolean inUse;

    public FirstSlot(FileSourceBase source, ImportJob job, int id) {
        this.kind = 1;
        this.id = id;
        this.source = source;
        this.job = job;
        this.callback = null;
    }

    public FirstSlot(SourcePicker callback, int id) {
        this.kind = 2;
        this.id = id;
        this.source = null;
        this.job = null;
        this.callback = callback;
    }

    /** True once the file has been copied in. */
    public boolean isComplete() {
        return job != null && job.ready;
    }

    /** True when the file was copied in without an error. */
    public boolean isRunnable() {
        return isComplete() && job.error == null;
    }
}
