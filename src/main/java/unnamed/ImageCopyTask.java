package unnamed;

import java.io.File;

/**
 * Copies a picked image into the picker's own folder, so that it can be read after the grant to the
 * picked content has ended.
 */
public final class ImageCopyTask implements CancellableTask2 {
    public final PickerResult source;
    public final File target;
    public Exception error;

    public ImageCopyTask(PickerResult source, File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void addListener(TaggedDelegate listener) {
        try {
            source.setFile(target);
        } catch (Exception e) {
            error = e;
        }
    }

    @Override
    public boolean isDone() {
        return source.cancelled;
    }

    @Override
    public void cancel() {
        source.open();
    }
}
