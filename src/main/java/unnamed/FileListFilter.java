package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Lets through folders, and files too unless the list picks a folder. */
public final class FileListFilter implements FileFilter {
    public final FileListAdapter adapter;

    public FileListFilter(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory() || !adapter.activity.folderMode;
    }
}
