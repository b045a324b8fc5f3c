package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The picked files of one import run, in the order they were added; the import task reads them
 * into outputRoot, with editor as the media loader's import filter.
 */
public final class FileImportQueue {
    public final File outputRoot;
    public final PrefsEditor editor;
    public final ArrayList<FileSourceBase> sources = new ArrayList<>();

    public FileImportQueue(File outputRoot, PrefsEditor editor) {
        this.outputRoot = outputRoot;
        this.editor = editor;
    }

    public void add(FileSourceBase source) {
        sources.add(source);
    }
}
