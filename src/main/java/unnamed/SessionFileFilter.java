package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the plain files of a sessions directory, leaving out subdirectories and hidden files.
 */
public final class SessionFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().startsWith(".");
    }
}
