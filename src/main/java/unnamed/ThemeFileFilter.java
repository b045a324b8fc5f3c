package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the files of one overlay: those whose name starts with the overlay's id. */
public final class ThemeFileFilter implements FileFilter {
    public final FilePathResolver resolver;

    public ThemeFileFilter(FilePathResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public boolean accept(File file) {
        String prefix = (String) resolver.primary;
        return file.isFile() && prefix != null && !prefix.isEmpty() && file.getName().startsWith(prefix);
    }
}
