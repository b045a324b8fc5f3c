package unnamed;

import java.io.File;

/**
 * Copies a picked file to its target in the import folder before the import reads it; without a
 * target the file is read where it is.
 */
public final class ImportJob implements CancellableTask2 {
    public final FileSourceBase source;
    public final File target;
    public volatile boolean ready;
    public volatile boolean cancelled;
    public Throwable error;

    public ImportJob(FileSourceBase source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void addListener(TaggedDelegate listener) {
        try {
            if (target != null && !cancelled) {
                source.setFile(target);
            }
        } catch (Exception e) {
            error = e;
        }
        ready = true;
    }

    @Override
    public boolean isDone() {
        return cancelled;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    /** 1 once copied, NaN while the copy runs. */
    public float getProgress() {
        return ready ? 1.0F : Float.NaN;
    }

    public long getSize() {
        return source.getSize();
    }

    public File getFile() {
        return source.getFile();
    }
}
