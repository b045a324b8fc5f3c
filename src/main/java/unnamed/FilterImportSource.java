package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Imports videos alone: each picked video that the filter accepts is copied into the raw video
 * folder, under its own name.
 */
public final class FilterImportSource implements ImportSource {
    public final File folder;
    public final PrefsEditor filter;
    public final ArrayList<FileSourceBase> sources = new ArrayList<>();
    public volatile boolean cancelled;
    public volatile float progress;

    public FilterImportSource(File folder, PrefsEditor filter) {
        this.folder = folder;
        this.filter = filter;
    }

    /** 6 once the videos are copied, the state that reports a video-only import as done. */
    @Override
    public int migrate() {
        return 6;
    }

    @Override
    public List getExtensions() {
        return Arrays.asList(".MP4", ".MOV");
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void extract() throws IOException {
        ArrayList<FileSourceBase> accepted = new ArrayList<>();
        getState(accepted);
        for (int i = 0; i < accepted.size() && !cancelled; i++) {
            FileSourceBase source = accepted.get(i);
            source.setFile(new File(folder, source.getTitle()));
            progress = (i + 1) / (float) accepted.size();
        }
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public boolean isValid() {
        return getState(null) == 5;
    }

    /** 5 when every file is a video the filter accepts, 2 when some are not, 1 without files. */
    @Override
    public int getState(ArrayList list) {
        int state = 1;
        for (FileSourceBase source : sources) {
            if (filter.accepts(source)) {
                if (state == 1) {
                    state = 5;
                }
                if (list != null) {
                    list.add(source);
                }
            } else {
                state = 2;
            }
        }
        return state;
    }

    @Override
    public void addFile(FileSourceBase source) {
        sources.add(source);
    }

    @Override
    public void close() {
    }
}
